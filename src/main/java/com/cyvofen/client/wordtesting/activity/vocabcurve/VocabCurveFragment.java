/*
 * Shows the current user's avatar and name, the latest read and listen vocabulary counts, and a
 * two-page pager with a curve page for each mode, switched by two tabs. Stats are fetched through
 * VocabStatsLoader on resume, and when the host reports the fragment visible before any stats have
 * loaded. Results arrive on the main thread and are fanned out to the count labels and to
 * whichever page fragments exist. Three flags coordinate this: loading stops overlapping requests,
 * statsLoaded keeps already shown data from being replaced by an error, and userVisible decides
 * whether errors are toasted.
 */
package com.cyvofen.client.wordtesting.activity.vocabcurve;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.UserManager;
import com.cyvofen.client.business.util.PicassoUtil;
import com.cyvofen.client.business.util.ThemeResUtil;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.business.widget.LockableViewPager;
import com.cyvofen.client.business.widget.RoundedButton;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.framework.network.NetworkUtil;
import com.cyvofen.client.wordtesting.R;
import com.cyvofen.client.wordtesting.stats.VocabStatsLoader;
import com.handmark.pulltorefresh.library.internal.ViewCompat;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class VocabCurveFragment extends Fragment implements View.OnClickListener {

    private TextView readCountView;
    private TextView listenCountView;

    private RoundedButton readTab;
    private RoundedButton listenTab;

    private LockableViewPager pager;

    private VocabCurvePageFragment readFragment;
    private VocabCurvePageFragment listenFragment;

    private boolean loading = false;
    private boolean statsLoaded = false;
    private boolean userVisible = false;

    private Subscription statsSubscription;


    public static VocabCurveFragment newInstance() {
        return new VocabCurveFragment();
    }

    /**
     * Color state lists are matched against their entries in order. A selected tab therefore gets
     * the white text color, and any unselected tab gets the blue one.
     */
    private static ColorStateList buildTextColors(Context context) {
        int[][] states = {{android.R.attr.state_selected}, {-android.R.attr.state_selected},
                {android.R.attr.state_pressed}, {-android.R.attr.state_pressed},
        };

        final int selectedColor = ThemeUtil.getThemeColorWithAttr(context, R.attr.color_white);
        final int unselectedColor = ThemeUtil.getThemeColorWithAttr(context, R.attr.color_bcz_blue);
        int[] colors = new int[]{selectedColor, unselectedColor, selectedColor, unselectedColor};

        return new ColorStateList(states, colors);
    }

    private static ColorStateList buildFillColors(Context context) {
        int[][] states = {{android.R.attr.state_selected}, {-android.R.attr.state_selected},
                {android.R.attr.state_pressed}, {-android.R.attr.state_pressed},
        };

        final int selectedColor = ThemeUtil.getThemeColorWithAttr(context, R.attr.color_bcz_blue);
        // The alpha byte is zero, so an unselected tab has a transparent fill and only the
        // outlined background shows behind it.
        final int unselectedColor = 0x00FF0000;
        int[] colors = new int[]{selectedColor, unselectedColor, selectedColor, unselectedColor};

        return new ColorStateList(states, colors);
    }

    private void bindViews(View v) {
        // When there is no current user, an empty image path and name are used, and the avatar
        // loader is given the default avatar drawable.
        UserRecord user = UserManager.getInstance().getCurrentUser();
        String userImage = "";
        String displayName = "";
        if (user != null) {
            userImage = user.getImage();
            displayName = user.getDisplayName();
        }

        ImageView avatar = (ImageView) v.findViewById(R.id.avatar);
        PicassoUtil.loadAccountUserImage(getActivity(), userImage, avatar, R.drawable.defaultavatarbig_normal_default);
        TextView nickName = (TextView) v.findViewById(R.id.nickname);
        nickName.setText(displayName);

        readCountView = (TextView) v.findViewById(R.id.read_vocab);
        listenCountView = (TextView) v.findViewById(R.id.listen_vocab);

        // outlined background behind the tabs
        GradientDrawable mainDrawable = new ThemeResUtil.ShapeDrawableBuilder()
                .with(getActivity())
                .setStroke(1, R.attr.color_bcz_blue)
                .setColor(0x00FF0000)
                .setCorner(2)
                .build();

        ViewCompat.setBackground(v.findViewById(R.id.tab_stroke), mainDrawable);

        final ColorStateList tabTextColorStateList = buildTextColors(getActivity());
        final ColorStateList tabFillColorStateList = buildFillColors(getActivity());

        readTab = (RoundedButton) v.findViewById(R.id.read_tab);
        readTab.setOnClickListener(this);
        readTab.setTextColor(tabTextColorStateList);
        readTab.setFillColor(tabFillColorStateList);
        // The read tab starts selected to match page 0, which the pager shows first.
        readTab.setSelected(true);

        listenTab = (RoundedButton) v.findViewById(R.id.listen_tab);
        listenTab.setOnClickListener(this);
        listenTab.setTextColor(tabTextColorStateList);
        listenTab.setFillColor(tabFillColorStateList);
        listenTab.setSelected(false);

        pager = (LockableViewPager) v.findViewById(R.id.vocab_curve_pager);
        // The pager is locked; pages change through the tab clicks in onClick, which call
        // setCurrentItem.
        pager.setLocked(true);

        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // The page fragments are kept in fields so that showStats and showLoadError can
                // push data to them. Position 0 is the read page (type 0) and any other position
                // is the listen page (type 1).
                if (position == 0) {
                    readFragment = VocabCurvePageFragment.newInstance(0);
                    return readFragment;
                } else {
                    listenFragment = VocabCurvePageFragment.newInstance(1);
                    return listenFragment;
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Also called for pages restored by the fragment manager, where getItem is skipped.
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    readFragment = (VocabCurvePageFragment) item;
                } else {
                    listenFragment = (VocabCurvePageFragment) item;
                }
                return item;
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with the page, whatever caused the page change.
                readTab.setSelected(position == 0);
                listenTab.setSelected(position != 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showStats(List<VocabStatsLoader.VocabStats> stats) {
        // Set even if an entry fails to parse, so later errors will no longer overwrite the pages.
        statsLoaded = true;

        // Each entry's type routes it: 0 goes to the read label and page, 1 goes to the listen
        // label and page, and any other type is skipped.
        for (final VocabStatsLoader.VocabStats fstats : stats) {
            int lastVocabCount = 0;
            try {
                // The count shown is the last point of the curve. For a curve of [1200, 1500,
                // 1800] it is 1800. An empty or missing curve throws, is logged, and leaves the
                // count at 0.
                List<Integer> all = fstats.result.getData().getVocabCurve();
                lastVocabCount = all.get(all.size() - 1);
            } catch (Throwable t) {
                Logger2.e("", "parse vocab stats failed.", t);
            }

            // A count of 0, whether real or from a parse failure, is displayed as "--".
            String vocabText = lastVocabCount == 0 ? "--" : String.valueOf(lastVocabCount);
            if (fstats.type == 0) {
                readCountView.setText(vocabText);

                // A page that the pager has not instantiated yet is null and receives no data
                // here.
                if (readFragment != null) {
                    readFragment.showStats(fstats.result);
                }
            } else if (fstats.type == 1) {
                listenCountView.setText(vocabText);

                if (listenFragment != null) {
                    listenFragment.showStats(fstats.result);
                }
            }
        }
    }

    private void loadStats() {
        // A request is already in flight, so no second one is started. The flag is cleared in
        // onNext, in onError while attached, and in onDestroyView.
        if (loading) {
            return;
        }

        // Any earlier subscription that is still active is cancelled, so only the newest request
        // can deliver results.
        if (statsSubscription != null && !statsSubscription.isUnsubscribed()) {
            statsSubscription.unsubscribe();
        }

        statsSubscription = VocabStatsLoader.load(getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<VocabStatsLoader.VocabStats>>() {
                    @Override
                    public void onStart() {
                        // onStart runs when the subscriber is subscribed, before any emission, so
                        // loading is already true when a second call checks it.
                        loading = true;
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.e("", "fetch vocab stats failed.", e);

                        // A detached fragment has no activity for toasts or strings, so the error
                        // is only logged.
                        if (getActivity() == null) {
                            return;
                        }

                        loading = false;
                        showLoadError();
                    }

                    @Override
                    public void onNext(List<VocabStatsLoader.VocabStats> fstatsList) {
                        if (getActivity() == null) {
                            return;
                        }

                        loading = false;
                        showStats(fstatsList);
                    }
                });
    }

    private void showLoadError() {
        // The message depends on connectivity: one text is used when a network is available and
        // the no-network text otherwise.
        final String text = getString(NetworkUtil.isNetworkAvailable(getActivity()) ? R.string.vocab_load_failed : R.string.vocab_load_failed_nonet);
        if (userVisible) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }

        // Page errors are shown only if no stats have ever been shown, so curves loaded earlier
        // stay visible after a failed refresh.
        if (!statsLoaded) {
            if (readFragment != null) {
                readFragment.showError(text);
            }

            if (listenFragment != null) {
                listenFragment.showError(text);
            }
        }
    }

    /**
     * The host calls this when the page becomes visible or hidden. The visibility also controls
     * whether load errors are toasted.
     */
    public void updateVisibility(boolean visible) {
        userVisible = visible;
        if (visible && !statsLoaded) {
            loadStats();
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Sets both tab states and scrolls the pager; onPageSelected then sets the same selection
        // again.
        if (id == R.id.read_tab) {
            readTab.setSelected(true);
            listenTab.setSelected(false);
            pager.setCurrentItem(0, true);
        } else if (id == R.id.listen_tab) {
            readTab.setSelected(false);
            listenTab.setSelected(true);
            pager.setCurrentItem(1, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_evaluation, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels any in-flight request when the view goes away. Resetting loading lets the next
        // onResume start a fresh request, even if the cancelled one never reported back.
        if (statsSubscription != null && !statsSubscription.isUnsubscribed()) {
            statsSubscription.unsubscribe();
        }
        loading = false;
    }

    @Override
    public void onResume() {
        // loadStats does not check statsLoaded, so each resume refetches the stats unless a
        // request is already running.
        super.onResume();

        // reload stats
        loadStats();
    }
}
