package com.cyvofen.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.booklist.BookListManager;
import com.cyvofen.main.learntab.LearnTabFragment;
import com.veldetro.andriod.card.R;

/**
 * The tab home of the old mode: the learn tab above its tab bar, and the personal panel, which
 * slides in from the left. The learn tab is told when the books it shows are loaded.
 */
public class MainTabActivity extends FragmentActivity {

    private static final String EXTRA_RELOAD = "reload";
    private static final String EXTRA_SHOW_PANEL = "show_panel";
    private static final String EXTRA_REFRESH_BOOKS = "refresh_books";

    private DrawerLayout drawer;
    private View tabBar;
    private LearnTabFragment learnTab;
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
    protected void onDestroy() {
        super.onDestroy();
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

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    /** The colour of the shown tab, for the status bar and the tab bar. */
    public void updateThemeColor(int color) {
        setStatusBarColor(color);
        tabBar.setBackgroundColor(color);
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
