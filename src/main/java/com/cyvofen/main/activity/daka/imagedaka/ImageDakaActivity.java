/*
 * Hosts the image check-in screen: a 3:4 ViewPager of check-in pages with a matching bottom
 * navigation bar, both built from the tab types that DakaViewModel loads. onCreate creates the
 * view model, inflates the binding, registers observers and then asks the view model to load data.
 * The tabs observer builds the pager adapter, which showShareDialog later reads. Selecting a page
 * pushes that page's data and background into the view model and binding. A share image opens
 * ShareDialogActivity with the pager's content bounds, and its result comes back through
 * onActivityResult; other events finish the screen, start the lottery, or show a dialog, a toast
 * or a New Year popup.
 */
package com.cyvofen.main.activity.daka.imagedaka;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.managers.ActivityGuard;
import analytics.AnalyticsTracker;
import com.cyvofen.client.business.webview.BczWebHelperKt;
import com.cyvofen.client.business.widget.ImagePopupDialog;
import toast.ToastUtil;
import com.cyvofen.client.framework.file.DensityUtil;
import com.cyvofen.main.activity.DakaLottery;
import com.cyvofen.main.activity.daka.DakaDialogs;
import com.cyvofen.main.activity.daka.imagedaka.photo.PhotoDakaFragments;
import com.cyvofen.main.activity.daka.imagedaka.share.ShareDialogActivity;
import com.cyvofen.main.activity.daka.imagedaka.template.ImageDakaFragments;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.databinding.ImageDakaBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片打卡主页面
 * 承载不同格式打卡各个 Fragment
 */
public class ImageDakaActivity extends BaseAppCompatActivity {

    public static final String TAG = "ImageDakaActivity_TAG";

    /**
     * Request code sent with ShareDialogActivity.start and matched in onActivityResult to pick out
     * the share result.
     */
    public static final int REQUEST_SHARE = 0x65;

    /**
     * Opens the screen with a push-up enter animation while the caller stays in place; finish
     * plays the matching push-down exit.
     */
    public static void start(Activity from) {
        from.startActivity(new Intent(from, ImageDakaActivity.class));
        from.overridePendingTransition(R.anim.business_push_up_in, R.anim.activity_nothing);
    }

    private ImageDakaBinding binding;
    private DakaViewModel viewModel;
    private ImagePagerAdapter pagerAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the guard intercepts, setup is skipped entirely, so binding and viewModel stay null
        // for this instance.
        if (ActivityGuard.getInstance().intercept(this)) {
            return;
        }

        // initBinding must run before observeViewModel, which calls binding.setViewModel on the
        // inflated binding.
        initViewModel();
        initBinding();
        observeViewModel();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Reassigning the parameter makes the superclass write its state into a fresh Bundle, so
        // nothing is saved into the Bundle the framework passed in.
        outState = new Bundle();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        // Only a successful share request whose result is non-null reaches the view model.
        if (requestCode == REQUEST_SHARE && resultCode == Activity.RESULT_OK && ShareDialogActivity.getShareResult(intentData) != null) {
            viewModel.onShareResult(ShareDialogActivity.getShareResult(intentData));
        }
    }

    private void initViewModel() {
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(DakaViewModel.class);
    }

    private void initBinding() {
        binding = ImageDakaBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
    }

    private void observeViewModel() {
        binding.setViewModel(viewModel);
        viewModel.getFinishEvent().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                onFinishRequested(aVoid);
            }
            void onFinishRequested(Void unused) {
                finish();
            }
        });
        viewModel.getTabsInfo().observe(this, new Observer<DakaViewModel.TabsInfo>() {
            @Override
            public void onChanged(DakaViewModel.TabsInfo tabsInfo) {
                onTabsLoaded(tabsInfo);
            }
            void onTabsLoaded(DakaViewModel.TabsInfo tabsInfo) {
                setupTabs(tabsInfo);

                // The reward check runs only after the tabs and pager are built, once per tabs
                // emission.
                DakaRewardHelper.check(ImageDakaActivity.this);
            }
        });
        viewModel.shareImage.observe(this, this::showShareDialog);
        viewModel.getLotteryEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                onLotteryRequested(s);
            }
            void onLotteryRequested(String action) {
                DakaLottery.start(ImageDakaActivity.this);
            }
        });
        viewModel.getDialogEvent().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                onDialogRequested(s);
            }
            void onDialogRequested(String message) {
                // The click listener reports the confirmation back to the view model, which
                // decides what happens next.
                Dialog showedDialog = DakaDialogs.create(ImageDakaActivity.this,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                viewModel.onDialogConfirmed();
                            }
                        }
                );
                showedDialog.setCancelable(false);//禁止取消对话框
                showedDialog.show();
            }
        });
        viewModel.getToastMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                onToastRequested(s);
            }
            void onToastRequested(String message) {
                ToastUtil.show(message, Toast.LENGTH_SHORT);
            }
        });
        viewModel.newYearPopup.observe(this, this::showNewYearPopup);
        // Loading is triggered only after every observer above has been registered.
        viewModel.loadData();

    }


    private void showShareDialog(String imagePath) {
        final View pager = binding.viewPager;
        // pagerAdapter is created in setupTabs, so this depends on the tabs having loaded before a
        // share image arrives.
        int curTabType = pagerAdapter.getTabType(binding.viewPager.getCurrentItem());
        // The bounds passed are the pager's content box inside its padding, in parent coordinates;
        // for example x 100, padding 10 on both sides and width 500 give a left of 110 and a width
        // of 480.
        ShareDialogActivity.start(
                this,
                imagePath,
                REQUEST_SHARE,
                curTabType,
                pager.getX() + pager.getPaddingLeft(),
                pager.getY() + pager.getPaddingTop(),
                pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight(),
                pager.getHeight() - pager.getPaddingTop() - pager.getPaddingBottom()
        );

        // Tab types map to analytics events as 1 poster, 2 photo, 3 calendar, 4 sentence; any
        // other type logs nothing.
        switch (curTabType) {
            case 1:
                AnalyticsTracker.logEvent("main-study", "daka-choose-poster");
                break;
            case 2:
                AnalyticsTracker.logEvent("main-study", "daka-choose-photo");
                break;
            case 3:
                AnalyticsTracker.logEvent("main-study", "daka-choose-calendar");
                break;
            case 4:
                AnalyticsTracker.logEvent("main-study", "daka-choose-sentence");
                break;
            default:
                break;
        }
    }

    private void showNewYearPopup(Boolean shouldShow) {
        // Both null and false skip the popup entirely.
        if (shouldShow != null && shouldShow) {
            AnalyticsTracker.logEvent("notify-popup", "newyear_coin_popup_show");
            Dialog dialog = ImagePopupDialog.create(this,
                    R.drawable.ic_2022newyear,
                    ImageDakaActivity.this::onNewYearPopupAction);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void onNewYearPopupAction(DialogInterface dialog, int action) {
        dialog.dismiss();
        // Only the positive button is logged as a click and opens the exchange center; any other
        // action is logged as a close.
        AnalyticsTracker.logEvent("notify-popup", action == DialogInterface.BUTTON_POSITIVE ? "newyear_coin_popup_click" : "newyear_coin_popup_close");
        if (action == DialogInterface.BUTTON_POSITIVE) {
            BczWebHelperKt.startExchangeCenter(this, "new_year");
        }
    }

    private void setupTabs(DakaViewModel.TabsInfo tabsInfo) {
        // Each type, in list order, adds a pager page and, for types 1 to 4, a navigation item
        // with its title and icon, so tab positions follow the list order.
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < tabsInfo.tabTypes.size(); ++i) {
            pagerAdapter.addTab(tabsInfo.tabTypes.get(i));
            switch (tabsInfo.tabTypes.get(i)) {
                case 1:
                    binding.bottomNavigation.addItem(new AHBottomNavigationItem(
                            getString(R.string.daka_image_poster), R.drawable.ic_image_daka_poster));
                    break;
                case 2:
                    binding.bottomNavigation.addItem(new AHBottomNavigationItem(
                            getString(R.string.daka_image_photo), R.drawable.ic_image_daka_photo));
                    break;
                case 3:
                    binding.bottomNavigation.addItem(new AHBottomNavigationItem(
                            getString(R.string.daka_image_calendar), R.drawable.ic_image_daka_calendar));
                    break;
                case 4:
                    binding.bottomNavigation.addItem(new AHBottomNavigationItem(
                            getString(R.string.daka_image_words), R.drawable.ic_image_daka_words));
                    break;
            }
        }

        adjustPagerSize();

        setupBottomNavigation();

        binding.viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener () {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // 首次布局完成时不会回调 onPageSelected，这里手动触发第一页
                        if (initialSelectionPending && positionOffset == 0.0f && positionOffsetPixels == 0) {
                            onPageSelected(0);
                            initialSelectionPending = false;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    // Cleared after the first synthetic selection, so onPageScrolled triggers it
                    // only once.
                    Boolean initialSelectionPending = true;
                    @Override
                    public void onPageSelected(int index) {
                        // The selected fragment's page data feeds the view model, and its
                        // background becomes the screen background through the binding.
                        DakaPage fragmentAt = pagerAdapter.getFragmentAt(index);
                        viewModel.setCurrentPageData(fragmentAt.getPageData());
                        binding.setBackground(fragmentAt.getBackground());
                    }
                }
        );

        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps up to four pages on each side alive, so with five or fewer tabs no
        // fragment is torn down while swiping.
        binding.viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Holds one eagerly created fragment per tab plus a parallel list of tab types, both indexed
     * by pager position.
     */
    class ImagePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<Integer> tabTypes = new ArrayList<>();

        public ImagePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        public int getTabType(int position) {
            return tabTypes.get(position);
        }


        /**
         * Type 2 gets a photo page; every other type gets a template page built for that type.
         */
        public void addTab(int daka_type) {
            tabTypes.add(daka_type);
            if (daka_type == 2) {
                fragments.add(PhotoDakaFragments.newInstance());
            } else {
                fragments.add(ImageDakaFragments.newInstance(daka_type));
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Casts to DakaPage, so every fragment added in addTab must implement it or a
         * ClassCastException follows.
         */
        public DakaPage getFragmentAt(int index) {
            return (DakaPage) fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Sizes the pager to the screen minus 50dp of width and 247dp of height. Example: with 1000 by
     * 1500 px left, 1000*4/3 is 1333, which fits, giving 1000 by 1333; with 1000 by 1200 left, the
     * height wins and the width becomes 900. Integer division truncates.
     */
    private void adjustPagerSize() {
        int windowWidth = DensityUtil.getScreenWidth(this);
        int windowHeight = DensityUtil.getScreenHeight(this);
        windowWidth -= DensityUtil.dip2px(this, 50.0F);
        windowHeight -= DensityUtil.dip2px(this, 247.0F);
        ViewGroup.LayoutParams params = binding.viewPager.getLayoutParams();
        // 按 3:4 宽高比适配可用区域
        if (windowWidth * 4 / 3 <= windowHeight) {
            params.width =  windowWidth;
            params.height = windowWidth * 4 /3;
        } else {
            params.height = windowHeight;
            params.width = windowHeight * 3 / 4;
        }

        binding.viewPager.setLayoutParams(params);

    }

    private void setupBottomNavigation() {
        // 设置显示模式
        binding.bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        // 设置主题颜色
        binding.bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.main_color_blue_dark));
        binding.bottomNavigation.setInactiveColor(ContextCompat.getColor(this, R.color.main_color_word_7e));
        binding.bottomNavigation.setDefaultBackgroundColor(Color.WHITE);

        // Picking a different tab jumps the pager without animation and returns true; picking the
        // current tab returns false and leaves the pager alone.
        binding.bottomNavigation.setOnTabSelectedListener(
                new AHBottomNavigation.OnTabSelectedListener() {
                    @Override
                    public boolean onTabSelected(int position, boolean wasSelected) {
                        if (!wasSelected) {
                            binding.viewPager.setCurrentItem(position, false);
                        }
                        return !wasSelected;
                    }

                    @Override
                    public void onTabReselected(int position) {
                        // Do nothing.
                    }
                });
    }

    @Override
    public void finish() {
        // Every finish, including the one from the view model's finish event, plays the push-down
        // exit animation.
        super.finish();
        overridePendingTransition(R.anim.activity_nothing, R.anim.business_push_down_out);
    }
}
