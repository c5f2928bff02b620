/*
 * Shows the dictionary entry for a word picked from a word list, started either with a parcelable
 * topic record or with book and topic ids. onCreate reads those extras and builds one wiki
 * fragment: a list fragment for a record, otherwise a lookup fragment built from the ids. Back
 * presses, collect-state refreshes and the fragment's close callback all go through that fragment.
 * Saved state carries an "exit" flag, so an instance rebuilt after its state was saved finishes at
 * once instead of showing data it no longer has. Opening and finishing use push-left and
 * push-right transitions.
 */
package com.cyvofen.main.wordlist.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.stats.PageStatsTracker;
import com.cyvofen.client.business.util.ThemeUtil;
import com.cyvofen.client.framework.log.Logger2;
import com.cyvofen.main.utils.CollectWordsRefresher;
import com.cyvofen.main.wiki.WikiFragment;
import com.cyvofen.main.wiki.WikiListFragment;
import com.cyvofen.main.wiki.WikiListener;
import com.cyvofen.main.wiki.lookupwiki.LookupFragment;
import com.veldetro.andriod.card.R;

/**
 * 单词列表点击单词后查词典
 */
public class WordListWikiActivity extends CollectWordsRefresher.CollectRefreshableActivity {

    public static final String TAG = "WordListWikiActivity";

    private static final String EXTRA_TOPIC_RECORD = "extra_topic_record";

    private static final String EXTRA_BOOK_ID = "extra_book_id";

    private static final String EXTRA_TOPIC_ID = "extra_topic_id";

    private WikiFragment wikiFragment;

    private TopicRecord topicRecord;
    private int bookId;
    private int topicId;

    /**
     * Picks the fragment by which extra is present. The record takes priority, so the ids are used
     * only when no record was passed.
     */
    private void loadWikiFragment() {
        if (topicRecord != null) {
            wikiFragment = WikiListFragment.newInstance(Word.fromTopicRecord(topicRecord), 2, 0);
        } else {
            wikiFragment = LookupFragment.newTopicInstance(topicId, bookId, 2);
        }

        // Closing from inside the fragment finishes the whole activity, which also plays the exit
        // transition set in finish.
        wikiFragment.setListener(new WikiListener() {
            @Override
            public void onClose() {
                WordListWikiActivity.this.finish();
            }
        });

        // commitAllowingStateLoss lets the add go through even if state has already been saved.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.wordlist_wiki_container, (Fragment) wikiFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Launches by ids; with no record extra, onCreate falls through to the lookup fragment.
     */
    public static void startByIds(Context context, int bookId, int topicId) {
        Intent intent = new Intent(context, WordListWikiActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        context.startActivity(intent);
    }

    /**
     * Launches with a record, which the activity later reads back with getParcelableExtra.
     */
    public static void startByRecord(Context context, TopicRecord record) {
        Intent intent = new Intent(context, WordListWikiActivity.class);
        intent.putExtra(EXTRA_TOPIC_RECORD, record);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The window format is set before the recreate check, so it applies even to an instance
        // that finishes at once.
        window.setFormat(PixelFormat.TRANSLUCENT);

        // Returning early skips layout and fragment setup, leaving wikiFragment null.
        if (finishIfRecreated(savedInstanceState)) return;

        ThemeUtil.setThemeOnAppCompatActivityCreate(this); //后续 setContentView
        topicRecord = (TopicRecord) getIntent().getParcelableExtra(EXTRA_TOPIC_RECORD);
        bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, 0);
        // Missing id extras read as 0.
        topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID, 0);

        overridePendingTransition(com.cyvofen.gameshow.R.anim.business_push_left_in,
                com.cyvofen.gameshow.R.anim.business_push_left_out);

        setContentView(R.layout.wordlist_wiki);

        loadWikiFragment();
    }

    /**
     * Gives true only when the saved bundle holds the "exit" flag written in onSaveInstanceState;
     * a first launch has a null bundle and gives false.
     */
    private boolean finishIfRecreated(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean("exit", false)) {
            Logger2.e(TAG, "WordListWikiActivity is recreated and data is lost, finish!");
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onCollectRefresh() {
        // Null before loadWikiFragment has run or after an early finish, so the refresh is skipped
        // then.
        if (wikiFragment != null) {
            wikiFragment.refreshCollectState();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("exit", true); // 用来判断本Activity是否被recreated, 重新创建的不支持
    }

    @Override
    public void onBackPressed() {
        if (wikiFragment != null) {
            if (!wikiFragment.handleBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStatsTracker.onPageResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatsTracker.onPagePause(this);
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish so the exit uses the push-right
        // animations for every finish path, including onClose.
        super.finish();
        overridePendingTransition(com.cyvofen.gameshow.R.anim.business_push_right_in,
                com.cyvofen.gameshow.R.anim.business_push_right_out);
    }
}
