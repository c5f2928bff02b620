/*
 * Presents a grid of books grouped by category so the user can pick one, with a tab strip above
 * the grid for jumping between categories. Static starters pack a login flag, a title, an identity
 * and an optional source identity into the intent, and onCreate reads them back. The activity
 * holds no list logic of its own: it forwards taps, tab choices and finished drags to
 * NewBookPickupViewModel. It then reacts to that view model's LiveData by scrolling, syncing tabs,
 * showing dialogs, tracking events and navigating. Setup runs in a fixed order (view model,
 * binding, tabs, list, observers), and only then is loadData called.
 */
package com.cyvofen.main.activity.schedule.newbookpickup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.dataset.models.BookRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.stats.event.EventParams;
import com.cyvofen.client.business.stats.event.EventTracker;
import com.cyvofen.client.business.util.ColorStateListUtils;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.business.view.viewmodel.ViewModelFactory;
import com.cyvofen.client.business.widget.CommonDialog;
import com.cyvofen.client.business.widget.LoadingDialog;
import toast.ToastUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.util.DimenUtils;
import com.cyvofen.main.activity.CategoryDialog;
import com.cyvofen.main.activity.MainTabActivity;
import com.cyvofen.main.activity.idenity.UserIdentity;
import com.cyvofen.main.activity.schedule.allschedule.SpaceItemDecoration;
import com.cyvofen.main.activity.schedule.newbookschedule.NewBookScheduleActivity;
import com.cyvofen.main.utils.DialogUtils;
import com.cyvofen.main.utils.IdentityUtil;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.NewBookPickupBinding;

/**
 * Screen-level controller; user input goes to the view model, and each LiveData the view model
 * exposes maps to one UI reaction registered in observeViewModel.
 */
public class NewBookPickupActivity extends BaseAppCompatActivity {
    /**
     * Tag for every Logger2 line written by this screen.
     */
    public static final String LOG_TAG = "NewBookScheduleActivityTAG";

    /**
     * Intent extra keys; the login flag uses the literal key "extra_has_login" in each starter and
     * in onCreate instead of a constant.
     */
    public static final String TITLE_EXTRA = "title";
    public static final String IDENTITY_EXTRA = "identity";
    public static final String SOURCE_IDENTITY_EXTRA = "source_identity";

    /**
     * Passes an empty title, so initBinding falls back to the default title string, with identity
     * ALL and no source identity.
     */
    public static void start(Context context, boolean hasLogin) {
        startWithIdentities(context, hasLogin, "", UserIdentity.ALL, null);
    }

    public static void start(Context context, boolean hasLogin, String title) {
        startWithIdentities(context, hasLogin, title, UserIdentity.ALL, null);
    }

    /**
     * UserIdentity goes in through the Serializable putExtra overload, which is why onCreate casts
     * getSerializableExtra; a null sourceIdentity is later tracked as ALL.
     */
    public static void startWithIdentities(Context context, boolean hasLogin, String title,
                                           UserIdentity identity, UserIdentity sourceIdentity) {
        Intent intent = new Intent(context, NewBookPickupActivity.class);
        intent.putExtra("extra_has_login", hasLogin);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(IDENTITY_EXTRA, identity);
        intent.putExtra(SOURCE_IDENTITY_EXTRA, sourceIdentity);
        context.startActivity(intent);
    }

    /**
     * Neither result starter sets a source identity, so sourceIdentity reads back as null and the
     * all-books tracking reports ALL as its source page.
     */
    public static void startForResult(Activity activity, boolean hasLogin, int requestCode) {
        startForResult(activity, hasLogin, requestCode,"", UserIdentity.ALL);
    }

    public static void startForResult(Activity activity, boolean hasLogin, int requestCode,
                                      String title, UserIdentity identity) {
        Intent intent = new Intent(activity, NewBookPickupActivity.class);
        intent.putExtra("extra_has_login", hasLogin);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra(IDENTITY_EXTRA, identity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Identity chosen by the launcher; it is pushed into the view model and decides whether
     * role-specific or all-books tracking events are sent.
     */
    private UserIdentity identity;

    /**
     * Identity of the screen that opened this one through the show-all action; null when opened
     * from elsewhere.
     */
    private UserIdentity sourceIdentity;

    private NewBookPickupBinding binding;

    private NewBookPickupViewModel viewModel;

    private CategoryAdapter categoryAdapter;

    /**
     * Created lazily on the first showLoading call and reused for later calls.
     */
    private LoadingDialog loadingDialog;

    /**
     * Kept only to be forwarded when the show-all action relaunches this activity.
     */
    private boolean hasLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the guard intercepts, the rest of onCreate is skipped, so no binding, view model or
        // observers are set up for this instance.
        if (ActivityGuard.getInstance().shouldIntercept(this)) {
            return;
        }

        // Extras are read before initViewModel because that method hands identity to the view
        // model.
        hasLogin = getIntent().getBooleanExtra("extra_has_login", false);
        identity = (UserIdentity) getIntent().getSerializableExtra(IDENTITY_EXTRA);
        sourceIdentity = (UserIdentity) getIntent().getSerializableExtra(SOURCE_IDENTITY_EXTRA);

        Logger2.info(LOG_TAG, "user identity: " + identity + ", source identity: " + sourceIdentity);

        // The page-view event is sent only for role identities; the all-books variant sends
        // nothing here.
        if (IdentityUtil.isRoleIdentity(identity)) {
            EventTracker.track("new-user-role-common", "account_role_book_page", EventParams.of("page_type",
                    IdentityUtil.getPageType(identity)));
        }

        // initBinding needs viewModel for setViewModel, and the tab and list setup need binding,
        // so this order must hold; observers are attached before loadData so the screen is
        // subscribed when loading starts.
        initViewModel();
        initBinding();
        initCategoryView();
        initBookList();
        observeViewModel();
        viewModel.loadData();
    }

    /**
     * Each observer is tied to this activity's lifecycle, so it is called only while the activity
     * is at least started and is dropped on destroy.
     */
    private void observeViewModel() {
        viewModel.getCloseEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // The close event is how back presses end this screen, so a caller that used
                // startForResult receives RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });

        viewModel.getScrollPosition().observe(this, new Observer<Integer>() {
            // One scroller instance is reused for every scroll request; SNAP_TO_START lines the
            // target item up with the top edge rather than stopping once it is merely visible,
            // e.g. target 12 ends with item 12 at the top.
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(NewBookPickupActivity.this){
                @Override
                protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };

            @Override
            public void onChanged(@Nullable Integer integer) {
                // A null position is ignored rather than unboxed.
                if (integer == null) return;
                smoothScroller.setTargetPosition(integer);
                binding.bookList.getLayoutManager().startSmoothScroll(smoothScroller);
            }
        });

        viewModel.getSelectedCategory().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer != null) {
                    // Keeps the highlighted tab in step with the category the view model reports,
                    // such as after a drag brings another category into view.
                    binding.categoryTabs.setCurrentItem(integer);
                }
            }
        });

        viewModel.getToastMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                ToastUtil.show(s, Toast.LENGTH_SHORT);
            }
        });

        viewModel.getScheduleBookId().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer bookId) {
                if (bookId != null) {
                    // Opens the schedule screen for the chosen book on top of this one; this
                    // activity is not finished here.
                    NewBookScheduleActivity.start(NewBookPickupActivity.this, bookId);
                }
            }
        });

        viewModel.getCategoryMenu().observe(this, new Observer<NewBookPickupViewModel.CategoryItem>() {
            @Override
            public void onChanged(@Nullable NewBookPickupViewModel.CategoryItem categoryItem) {
                // Each emission opens a new CategoryDialog built from the item's options.
                showCategoryMenu(categoryItem);
            }
        });

        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // True shows the loading dialog, false dismisses it, and null is ignored.
                if (aBoolean != null) showLoading(aBoolean);
            }
        });

        // A named field is used instead of an inline observer so that it can remove itself after
        // its first run.
        viewModel.getFinishEvent().observe(this, finishObserver);

        viewModel.getNewBookPrompt().observe(this, new Observer<BookRecord>() {
            @Override
            public void onChanged(@Nullable BookRecord bookRecord) {
                // Tracking follows three cases: a role identity sends the role event with
                // page_type; otherwise the all-books event sends src_page, taken from
                // sourceIdentity or from ALL when no source is known.
                if (bookRecord != null) {
                    if (IdentityUtil.isRoleIdentity(identity)) {
                        EventTracker.track("new-user-role-common", "account_role_book_pop", EventParams.fromArrays(
                                new String[]{"page_type", "book_id"},
                                new String[]{IdentityUtil.getPageType(identity), "" + bookRecord.bookId}));
                    } else {
                        if (sourceIdentity != null) {
                            EventTracker.track("new-user-role-common", "account_role_book_all_pop", EventParams.fromArrays(
                                    new String[]{"src_page", "book_id"},
                                    new String[]{IdentityUtil.getPageType(sourceIdentity), "" + bookRecord.bookId}));
                        } else {
                            EventTracker.track("new-user-role-common", "account_role_book_all_pop", EventParams.fromArrays(
                                    new String[]{"src_page", "book_id"},
                                    new String[]{IdentityUtil.getPageType(UserIdentity.ALL), "" + bookRecord.bookId}));
                        }
                    }
                    // Confirmation dialog naming the book; both buttons repeat the same three-way
                    // tracking as the popup event, with click_type "0" for cancel and "1" for
                    // confirm.
                    new CommonDialog.AlertDialogBuilder(NewBookPickupActivity.this)
                            .setMessage(getString(R.string.schedule_manager_pick_new_setup_prompt,
                                    bookRecord.bookName))
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                                if (IdentityUtil.isRoleIdentity(identity)) {
                                    EventTracker.track("new-user-role-common",
                                            "account_role_book_pop_click",
                                            EventParams.fromArrays(
                                                    new String[]{"page_type", "book_id",
                                                            "click_type"},
                                                    new String[]{IdentityUtil.getPageType(identity), "" + bookRecord.bookId, "0"}));
                                } else {
                                    if (sourceIdentity != null) {
                                        EventTracker.track("new-user-role-common",
                                                "account_role_book_all_pop_click",
                                                EventParams.fromArrays(
                                                        new String[]{"src_page",
                                                                "book_id",
                                                                "click_type"},
                                                        new String[]{IdentityUtil.getPageType(sourceIdentity), "" + bookRecord.bookId, "0"}));
                                    } else {
                                        EventTracker.track("new-user-role-common",
                                                "account_role_book_all_pop_click",
                                                EventParams.fromArrays(
                                                        new String[]{"src_page",
                                                                "book_id",
                                                                "click_type"},
                                                        new String[]{IdentityUtil.getPageType(UserIdentity.ALL), "" + bookRecord.bookId, "0"}));
                                    }
                                }
                            })
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                // Only the confirm button hands the book to the view model;
                                // tracking runs after the pick call in the same click.
                                viewModel.pickBook(bookRecord);
                                if (IdentityUtil.isRoleIdentity(identity)) {
                                    EventTracker.track("new-user-role-common",
                                            "account_role_book_pop_click",
                                            EventParams.fromArrays(
                                                    new String[]{"page_type", "book_id",
                                                            "click_type"},
                                                    new String[]{IdentityUtil.getPageType(identity), "" + bookRecord.bookId, "1"}));
                                } else {
                                    if (sourceIdentity != null) {
                                        EventTracker.track("new-user-role-common",
                                                "account_role_book_all_pop_click",
                                                EventParams.fromArrays(
                                                        new String[]{"src_page",
                                                                "book_id",
                                                                "click_type"},
                                                        new String[]{IdentityUtil.getPageType(sourceIdentity), "" + bookRecord.bookId, "1"}));
                                    } else {
                                        EventTracker.track("new-user-role-common",
                                                "account_role_book_all_pop_click",
                                                EventParams.fromArrays(
                                                        new String[]{"src_page",
                                                                "book_id",
                                                                "click_type"},
                                                        new String[]{IdentityUtil.getPageType(UserIdentity.ALL), "" + bookRecord.bookId, "1"}));
                                    }
                                }
                            })
                            .show();
                } else {
                    // A null record shows no dialog and is only logged.
                    Logger2.e(LOG_TAG, "new book prompt observer: bookRecord null");
                }
            }
        });

        // Show-all opens a fresh instance of this activity for all books, passing the current
        // identity as its source so that its events report where the user came from; this instance
        // stays on the back stack.
        viewModel.getShowAllEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                startWithIdentities(NewBookPickupActivity.this, hasLogin,
                        getString(R.string.schedule_new_book_pickup_title_all),
                        UserIdentity.ALL, identity);
            }
        });
    }

    /**
     * Non-cancelable is reapplied on every call, so back presses cannot dismiss the spinner while
     * loading; the Boolean is unboxed, which the caller guards against null.
     */
    private void showLoading(Boolean show) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this);
        }
        loadingDialog.setCancelable(false);
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * The dialog preselects item.selectedIndex; a choice is reported as the category id plus the
     * option's position in item.options.
     */
    private void showCategoryMenu(NewBookPickupViewModel.CategoryItem item) {
        CategoryDialog categoryDialog = new CategoryDialog(this);
        categoryDialog.setOptions(item.options, item.selectedIndex);
        categoryDialog.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                viewModel.onCategoryOptionSelected(item.categoryId, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        categoryDialog.setCancelable(true);
        categoryDialog.show();
    }

    /**
     * Leaves the pick flow by opening the main tab screen with a fade-in and push-right-out
     * transition, then finishing this activity.
     */
    private Observer<Void> finishObserver = new Observer<Void>() {
        @Override
        public void onChanged(@Nullable Void aVoid) {
            openMainTabAndFinish();
        }

        private void openMainTabAndFinish() {
            MainTabActivity.start(NewBookPickupActivity.this, false);
            overridePendingTransition(R.anim.alpha_fade_in, R.anim.business_push_right_out);
            finish();
            // Unsubscribing inside the callback prevents a later finish emission from starting the
            // main tab activity a second time.
            viewModel.getFinishEvent().removeObserver(finishObserver);
        }
    };

    /**
     * Scoped to this activity through ViewModelProvider, so the same view model instance is
     * returned after a configuration change; identity is written into it on every create.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this,
                new ViewModelFactory(this)).get(NewBookPickupViewModel.class);
        viewModel.getIdentity().setValue(identity);
    }

    /**
     * setLifecycleOwner is what lets LiveData expressions in the layout update the views; without
     * it bound values would not refresh.
     */
    private void initBinding() {
        binding = NewBookPickupBinding.inflate(LayoutInflater.from(this));
        binding.setLifecycleOwner(this);
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra(TITLE_EXTRA);
        // A null or empty title extra falls back to the default pickup title string.
        if (!TextUtils.isEmpty(title)) {
            binding.titleBar.setTitle(title);
        } else {
            binding.titleBar.setTitle(getString(R.string.schedule_new_book_pickup_title));
        }
        binding.setViewModel(viewModel);
    }

    private void initCategoryView() {
        // init category view
        binding.categoryTabs.setAdapter(new CategoryTabAdapter());
        // Text size is given in pixels, converted from 14sp for the current screen density.
        binding.categoryTabs.setTextSize(DimenUtils.spToPx(this, 14.0F));
        // The text color state list is built from a literal color int and the dark blue theme
        // color.
        binding.categoryTabs.setTextColor(ColorStateListUtils.getSimpleColorStateList(
                -10262935,
                getResources().getColor(com.veldetro.andriod.card.R.color.main_color_blue_dark)));
        // Each tab label gets its own background drawable from createIndicatorDrawable.
        binding.categoryTabs.setTextBackgroundCreator(NewBookPickupActivity::createIndicatorDrawable);
        binding.categoryTabs.setSelectListener(position -> viewModel.onCategorySelected(position));
        binding.categoryTabs.setGravity(Gravity.START);
    }

    /**
     * Builds a per-tab background from two rounded shapes: a plain fill, and an outlined fill for
     * the selected or pressed look.
     */
    private static Drawable createIndicatorDrawable(Context context) {
        GradientDrawable normalDrawable = new ThemeResUtil.ShapeDrawableBuilder()
                .with(context).setColor(context.getResources().getColor(com.veldetro.andriod.card.R.color.new_book_category_indicator_background))
                .setCorner(14)
                .build();
        GradientDrawable selectedDrawable = new ThemeResUtil.ShapeDrawableBuilder()
                .with(context).setStrokeColor(1.0F, context.getResources().getColor(com.veldetro.andriod.card.R.color.new_book_category_indicator_stroke_selected))
                .setColor(context.getResources().getColor(com.veldetro.andriod.card.R.color.new_book_category_indicator_background_selected))
                .setCorner(14)
                .build();
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the pressed and selected
        // entries must come before the catch-all.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, selectedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, selectedDrawable);
        // An empty state set matches any state, which makes the plain shape the fallback.
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    private void initBookList() {
        categoryAdapter = new CategoryAdapter(viewModel);
        // The grid has three columns; the span lookup below lets some view types take a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 3 to 6 span all three columns and every other type fills one cell;
                // for example, a type-4 item followed by six type-1 items lays out as one full row
                // and then two rows of three.
                int viewType = categoryAdapter.getItemViewType(position);
                // these view types take the full row
                if (viewType == 3 ||
                        viewType == 4 ||
                        viewType == 5 ||
                        viewType == 6) {
                    return 3;
                }
                return 1;
            }
        });
        binding.bookList.setLayoutManager(layoutManager);
        // Items are spaced 22dp apart, converted to pixels.
        binding.bookList.addItemDecoration(new SpaceItemDecoration(DimenUtils.dpToPx(this, 22.0F)));
        binding.bookList.setAdapter(categoryAdapter);

        // The visible range is reported only when a user-started scroll comes to rest. A drag sets
        // isDragging, and a fling that follows passes through SETTLING without clearing it, so
        // IDLE after the fling still reports. Smooth scrolls started from the scroll-position
        // observer never enter DRAGGING, so they report nothing.
        binding.bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private boolean isDragging = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    return;
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragging = true;
                    return;
                }
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                // The range runs from the first partly visible item to the last fully visible one.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (isDragging) {
                    viewModel.onVisibleRangeChanged(firstVisiblePosition, lastVisiblePosition);
                }
                // Cleared on every non-settling, non-dragging state, so the next programmatic
                // scroll starts out unflagged.
                isDragging = false;
            }
        });
    }

    /**
     * Only calls the superclass; no work is done on resume here.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back is routed through the view model's close event instead of the default handling, so the
     * close observer sets the result and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        viewModel.getCloseEvent().call();
    }
}
