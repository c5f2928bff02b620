/*
 * Hosts one LookupFragment that shows wiki entries for either a word or a topic in a book,
 * launched through startByTopic or startByWord. onCreate reads the launch values from saved state
 * when recreated, otherwise from the intent, and onSaveInstanceState writes them back.
 * showWikiList then reuses or creates the fragment and wires its close callback to finish the
 * activity.
 */
package com.cyvofen.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvofen.base.BaseAppCompatActivity;
import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.main.wiki.WikiListener;
import com.cyvofen.main.wiki.lookupwiki.LookupFragment;
import com.veldetro.andriod.card.R;

public class LookupWikiActivity extends BaseAppCompatActivity {

    private static final String EXTRA_WORD = "word";
    private static final String EXTRA_TOPIC_ID = "topicId";
    private static final String EXTRA_BOOK_ID = "bookId";

    private LookupFragment wikiListFragment;
    private Word word;
    private int topicId;
    private int bookId;

    private void showWikiList() {
        wikiListFragment = (LookupFragment) getSupportFragmentManager()
                .findFragmentByTag("WikiListFragment");
        // A fragment found under the tag was restored by the manager and keeps its own arguments,
        // so none is built.
        boolean restored = wikiListFragment != null;
        if (!restored) {
            // A non-null word takes precedence; otherwise the topic and book ids are used, even if
            // they are 0.
            wikiListFragment = word == null ?
                    LookupFragment.newTopicInstance(topicId, bookId, 2) :
                    LookupFragment.newWordInstanceWithType(word, 2);
        }
        // Set on restored fragments too, because the listener refers to this activity instance.
        wikiListFragment.setWikiHost(new WikiListener() {
            @Override
            public void onClose() {
                LookupWikiActivity.this.finish();
            }
        });

        // Adding a restored fragment again would stack a second copy in the frame.
        if (!restored) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame, wikiListFragment, "WikiListFragment").commit();
        }
    }


    public static void startByTopic(Context context, int topicId, int bookId) {
        Intent intent = new Intent(context, LookupWikiActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        context.startActivity(intent);
    }

    public static void startByWord(Context context, Word word) {
        Intent intent = new Intent(context, LookupWikiActivity.class);
        intent.putExtra(EXTRA_WORD, word);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Null when the guard intercepted onCreate; the fragment consumes the press by returning
        // true.
        if (wikiListFragment == null || !wikiListFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard may take over the launch; nothing is set up then
        if (ActivityGuard.getInstance().intercept(this)) {
            return;
        }

        if (savedInstanceState != null) {
            word = savedInstanceState.getParcelable(EXTRA_WORD);
            topicId = savedInstanceState.getInt(EXTRA_TOPIC_ID);
            bookId = savedInstanceState.getInt(EXTRA_BOOK_ID);
        } else {
            word = getIntent().getParcelableExtra(EXTRA_WORD);
            // Missing topic or book extras default to 0.
            topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID, 0);
            bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, 0);
        }

        setContentView(R.layout.activity_single_wiki);
        showWikiList();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // word is null for topic launches, so a recreated activity takes the topic branch again.
        outState.putParcelable(EXTRA_WORD, word);
        outState.putInt(EXTRA_TOPIC_ID, topicId);
        outState.putInt(EXTRA_BOOK_ID, bookId);
    }
}
