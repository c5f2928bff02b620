/*
 * Hosts a two-page pager (discover and friend) under an app bar and keeps the tab texts, red dots
 * and a stats report in step with the selected page. On each resume it asks SocialNetwork whether
 * there are new notifications and new feed items. The CheckNewListener callbacks pass each answer
 * to the friend page's FeedFragment if one exists, toggle the friend tab's red dot and record bits
 * in newFlags. The pager reads newFlags when it first builds that page. While resumed, app bar
 * scroll offsets are rebroadcast on the default EventBus, and requests tagged with TAG are
 * cancelled in onDestroy.
 */
package com.cyvofen.client.friend.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvofen.client.business.stats.StatsManager;
import com.cyvofen.client.business.stats.params.StatsParams;
import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.client.business.widget.RedDotImageView;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.client.friend.R;
import com.cyvofen.client.friend.event.CircleEvents;
import com.cyvofen.client.friend.model.SocialNetwork;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CircleFragment extends Fragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    /**
     * Also used as the request tag for both new-content checks, which lets onDestroy cancel them
     * with one cancelByTag call.
     */
    public static final String TAG = "CircleFragment";

    /**
     * Implemented by the hosting activity; updateStatusBarColor calls it only when the activity is
     * an instance of this interface.
     */
    public interface StatusBarColorListener {
        void setStatusBarColor(int color);
    }

    /**
     * Tab constants are pager positions and also indexes into tabTexts and tabRedDots, so the add
     * order in initViews must follow them.
     */
    private static final int TAB_DISCOVER = 0;

    private static final int TAB_FRIEND = 1;

    private ViewPager viewPager;

    /**
     * Stays -1 until the first onPageSelected, so a notification result that arrives earlier can
     * still show the friend dot.
     */
    private int selectedTab = -1;

    private TabPagerAdapter pagerAdapter;

    private List<TextView> tabTexts = new ArrayList<>(2);

    private List<RedDotImageView> tabRedDots = new ArrayList<>(2);

    /**
     * Bit 0x1 means new notifications and bit 0x2 means new feed; both are set by CheckNewListener
     * and read in getItem.
     */
    private int newFlags; // 新通知的标记

    private AppBarLayout appBarLayout;

    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.friend_circle_fragment, container, false);
        initViews(view);
        return view;
    }

    // 上报tab切换的统计数据
    private void reportTabSelected(int tab) {
        // Both stay null for any other tab, and the isEmpty check below then skips the report.
        String countId = null, redDots = null;
        switch (tab) {
            case TAB_FRIEND:
                countId = "c_circle_tab_friend";
                redDots = "circle_tab_friend_count";
                break;
            case TAB_DISCOVER:
                countId = "c_circle_tab_discover";
                redDots = "circle_tab_discover_count";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(countId) && !TextUtils.isEmpty(redDots)) {
            // Sends one count event whose name depends on the tab, with the common stats params
            // merged in.
            StatsManager.getInstance().newBuilder(
                    1,
                    redDots,
                    "friend",
                    "count")
                    .putValue("count", 1)
                    .putValue("count_id", countId)
                    .putAll(StatsParams.getCommonParams())
                    .send(getActivity());
        }
    }

    private void initViews(View container) {
        appBarLayout = (AppBarLayout) container.findViewById(R.id.app_bar);
        viewPager = (ViewPager) container.findViewById(R.id.viewpager);
        // Uses the child fragment manager, so the pages are nested in this fragment and follow its
        // lifecycle.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        UnderlinePageIndicator tabLayout = (UnderlinePageIndicator) container.findViewById(R.id.tablayout);

        container.findViewById(R.id.tab_discover).setOnClickListener(this);
        container.findViewById(R.id.tab_friend).setOnClickListener(this);

        // The lists are fields that outlive the view, so they are cleared before re-adding;
        // otherwise index TAB_FRIEND would point at views from an earlier inflation.
        tabTexts.clear();
        tabTexts.add((TextView) container.findViewById(R.id.tab_discover_text));
        tabTexts.add((TextView) container.findViewById(R.id.tab_friend_text));
        // The pager starts at position 0 and no onPageSelected fires for it, so the discover text
        // is marked selected by hand.
        tabTexts.get(TAB_DISCOVER).setSelected(true);

        tabRedDots.clear();
        tabRedDots.add((RedDotImageView) container.findViewById(R.id.tab_discover_new));
        tabRedDots.add((RedDotImageView) container.findViewById(R.id.tab_friend_new));

        tabLayout.setViewPager(viewPager);
        // The pager listener is registered through the indicator, which is bound to the pager just
        // above; tab clicks and swipes both end up here.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
                viewPager.setCurrentItem(selectedTab, true);

                // Opening a tab clears its red dot; the loop then selects only that tab's text.
                tabRedDots.get(selectedTab).setShowRedDot(false);
                for (int i = 0; i < tabTexts.size(); i++) {
                    tabTexts.get(i).setSelected(i == position);
                }

                reportTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter.notifyDataSetChanged();
    }

    private void updateStatusBarColor() {
        if (getActivity() instanceof StatusBarColorListener) {
            ((StatusBarColorListener) getActivity()).setStatusBarColor(getResources().getColor(R.color.C63));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_discover) {
            // Clicks only move the pager; dot clearing, text selection and the stats report happen
            // in onPageSelected.
            viewPager.setCurrentItem(TAB_DISCOVER, true);
        } else if (id == R.id.tab_friend) {
            viewPager.setCurrentItem(TAB_FRIEND, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThriftRequestManager.getInstance().cancelByTag(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added here and removed in onPause, so offset events are posted only while the fragment
        // is resumed.
        appBarLayout.addOnOffsetChangedListener(this);
        // 检查是否有新通知和好友圈是否有新动态
        SocialNetwork.checkHasNewNotifications(TAG, new CheckNewListener(this, CheckNewListener.TYPE_NOTIFICATION));
        SocialNetwork.checkHasNewFeed(TAG, new CheckNewListener(this, CheckNewListener.TYPE_FEED));
        updateStatusBarColor();
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Sends each app bar offset over EventBus for subscribers outside this class.
        EventBus.getDefault().post(new CircleEvents.AppBarOffsetEvent(verticalOffset));
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds weak references, so this map does not keep pages alive; getItem fills it only when
         * the pager creates a page.
         */
        private SparseArray<WeakReference<Fragment>> fragments = new SparseArray<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getFragmentAt(int position) {
            // Returns null for a position outside 0..size-1 and for a page whose reference has
            // been cleared.
            if (position >= 0 && position < fragments.size()) {
                return fragments.get(position).get();
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case TAB_DISCOVER:
                    fragment = new DiscoveryFragment();
                    break;
                case TAB_FRIEND:
                    // The friend page gets the flags as they are when it is created; later changes
                    // reach it through the update calls in CheckNewListener.
                    fragment = FeedFragment.newInstance(newFlags);
                    break;
                default:
                    break;
            }
            if (fragment != null) {
                fragments.put(position, new WeakReference<>(fragment));
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the tab text list, which holds two entries after initViews.
            return tabTexts.size();
        }
    }

    /**
     * Static, holding the fragment only weakly, so a slow check does not keep a destroyed fragment
     * reachable.
     */
    private static class CheckNewListener implements SocialNetwork.Listener {

        static final int TYPE_NOTIFICATION = 0; // 检查消息列表

        static final int TYPE_FEED = 1; // 检查动态列表

        final int type;

        final WeakReference<CircleFragment> fragmentRef;

        CheckNewListener(CircleFragment fragment, int type) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.type = type;
        }

        @Override
        public void onResult(Object o) {
            // The result is cast to Boolean; a null result is treated as false below.
            Boolean hasNew = (Boolean) o;
            updateNewState(hasNew);
        }

        @Override
        public void onError(Exception e) {
            Logger2.e("", "check has new failed.", e);
        }

        @SuppressWarnings("ConstantConditions")
        public void updateNewState(Boolean hasNew) {
            CircleFragment outter = fragmentRef.get();
            // Results that arrive after the fragment is released or detached from its activity are
            // dropped.
            if (outter != null && outter.getActivity() != null) {

                // 更新内嵌fragment的状态
                Fragment fragment = outter.pagerAdapter.getFragmentAt(TAB_FRIEND);
                if (fragment != null && fragment instanceof FeedFragment) {
                    if (type == TYPE_NOTIFICATION) {
                        ((FeedFragment) fragment).updateNotificationState(hasNew != null && hasNew);
                    } else if (type == TYPE_FEED) {
                        ((FeedFragment) fragment).updateFeedState(hasNew != null ? (boolean) hasNew : false);
                    }
                }
                // 更新TAB的红点状态，当前已选中好友圈时不显示
                if (type == TYPE_NOTIFICATION) {
                    // For example, hasNew true while the discover tab is selected shows the dot;
                    // the same result with the friend tab selected hides it.
                    outter.tabRedDots.get(TAB_FRIEND).setShowRedDot(hasNew != null && hasNew && outter.selectedTab != TAB_FRIEND);
                    if (hasNew != null && hasNew) {
                        outter.newFlags |= 0x00000001;
                    } else {
                        // 0xffffffff ^ 0x1 is every bit except bit 0, so with newFlags 3 the AND
                        // leaves 2 and keeps the feed bit.
                        outter.newFlags &= 0xffffffff ^ 0x00000001;
                    }
                } else if (type == TYPE_FEED) {
                    // A feed result changes only bit 0x2; it never touches the friend tab's red
                    // dot.
                    if (hasNew != null && hasNew) {
                        outter.newFlags |= 0x00000002;
                    } else {
                        outter.newFlags &= 0xffffffff ^ 0x00000002;
                    }
                }
            }
        }
    }
}
