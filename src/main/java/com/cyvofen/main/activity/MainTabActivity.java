package com.cyvofen.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.booklist.BookListManager;
import com.cyvofen.client.friend.circle.CircleFragment;
import com.cyvofen.main.fragment.ReviewFragment;
import com.cyvofen.main.learntab.LearnTabFragment;
import com.cyvofen.main.settings.LeftDrawerView;
import com.veldetro.andriod.card.R;

/**
 * The tab home of the old mode: the learn, review and circle tabs above their tab bar, and the
 * personal panel, which slides in from the left and loads the user's numbers when opened. The
 * shown tab is attached, the others detached, so each sets its colours again when it is shown.
 * The learn tab is told when the books it shows are loaded.
 */
public class MainTabActivity extends FragmentActivity implements CircleFragment.StatusBarColorListener, View.OnClickListener {

    private static final String EXTRA_RELOAD = "reload";
    private static final String EXTRA_SHOW_PANEL = "show_panel";
    private static final String EXTRA_REFRESH_BOOKS = "refresh_books";
    private static final String STATE_TAB = "tab";
    private static final int TAB_LEARN = 0;
    private static final int TAB_REVIEW = 1;
    private static final int[] TAB_VIEWS = {R.id.main_tab_learn, R.id.main_tab_review, R.id.main_tab_circle};
    private static final String[] TAB_TAGS = {LearnTabFragment.TAG, ReviewFragment.TAG, CircleFragment.TAG};

    private DrawerLayout drawer;
    private View tabBar;
    private LeftDrawerView personalPanel;
    private LearnTabFragment learnTab;
    private int currentTab;
    private Subscription loading;

    public static void start(Context context, boolean reload) {
        start(context, reload, false);
    }

    public static void start(Context context, boolean reload, boolean showPanel) {
        start(context, reload, showPanel, false);
    }

    /**
     * Brings the tab home to the front, closing the screens above it. reload loads the learn data
     * again, showPanel opens the personal panel, refreshBooks reads the book list anew.
     */
    public static void start(Context context, boolean reload, boolean showPanel, boolean refreshBooks) {
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_RELOAD, reload);
        intent.putExtra(EXTRA_SHOW_PANEL, showPanel);
        intent.putExtra(EXTRA_REFRESH_BOOKS, refreshBooks);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        drawer = (DrawerLayout) findViewById(R.id.main_tab_drawer);
        tabBar = findViewById(R.id.main_tab_bar);
        personalPanel = (LeftDrawerView) findViewById(R.id.main_tab_personal_panel);
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                personalPanel.showUserInfo(ActivityGuard.getInstance().getUser());
                personalPanel.loadAchievements();
            }
        });
        for (int i = 0; i < TAB_VIEWS.length; i++) {
            View tab = findViewById(TAB_VIEWS[i]);
            tab.setOnClickListener(this);
            tab.setTag(i);
        }
        currentTab = savedInstanceState == null ? TAB_LEARN : savedInstanceState.getInt(STATE_TAB);
        findViewById(TAB_VIEWS[currentTab]).setSelected(true);
        learnTab = (LearnTabFragment) getSupportFragmentManager().findFragmentByTag(LearnTabFragment.TAG);
        if (learnTab == null) {
            learnTab = new LearnTabFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_tab_content, learnTab, LearnTabFragment.TAG).commit();
        }
        handleIntent(getIntent());
        loadLearnData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TAB, currentTab);
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag());
    }

    /** Shows the tab (TAB_VIEWS' order), made on its first showing; the tab bar goes back to white. */
    private void selectTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAB_TAGS[i]);
            findViewById(TAB_VIEWS[i]).setSelected(i == tab);
            if (i != tab) {
                if (fragment != null) {
                    transaction.detach(fragment);
                }
            } else if (fragment != null) {
                transaction.attach(fragment);
            } else {
                transaction.add(R.id.main_tab_content,
                        tab == TAB_REVIEW ? ReviewFragment.newInstance() : CircleFragment.newInstance(), TAB_TAGS[i]);
            }
        }
        currentTab = tab;
        tabBar.setBackgroundColor(Color.WHITE);
        tabBar.setActivated(false);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        personalPanel.cancelAchievementLoad();
        if (loading != null) {
            loading.unsubscribe();
        }
    }

    /** Reads the book list, then tells the learn tab that its books and records are there. */
    private void loadLearnData() {
        if (loading != null) {
            loading.unsubscribe();
        }
        loading = BookListManager.getInstance().load(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                        learnTab.onLearnPrepared();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        learnTab.onLearnPrepared();
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra(EXTRA_RELOAD, false) && learnTab != null && loading != null) {
            loadLearnData();
        }
        if (intent.getBooleanExtra(EXTRA_REFRESH_BOOKS, false)) {
            BookListManager.getInstance().setForceRefresh();
        }
        if (intent.getBooleanExtra(EXTRA_SHOW_PANEL, false)) {
            showPersonalPanel();
        }
    }

    public View getTabBar() {
        return tabBar;
    }

    public void showPersonalPanel() {
        drawer.openDrawer(GravityCompat.START);
    }

    @Override
    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** The colour of the shown tab, for the status bar and the tab bar, whose labels turn light on it. */
    public void updateThemeColor(int color) {
        setStatusBarColor(color);
        tabBar.setBackgroundColor(color);
        tabBar.setActivated(true);
    }

    /** The avatar shows a red dot while learn records wait to be sent. */
    public void onSyncFinished() {
        learnTab.setUploadPending(ActivityGuard.getInstance().getUnsyncedCount());
    }

    /** Loads the learn data again, so the tabs show it anew. */
    public void refreshTabs() {
        loadLearnData();
    }
}
