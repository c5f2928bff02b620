/*
 * Opens a screen that states a book's name, word count and review round. start puts these into the
 * intent, and onCreate reads them back into one formatted text.
 */
package com.cyvofen.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/**
 * Shows off what the user has achieved with a book: its name, its words and the review round.
 */
public class ShowOffActivity extends Activity {

    /**
     * Extras are written under the same literal keys that onCreate reads, so the two must change
     * together.
     */
    public static void start(Context context, String bookName, int wordCount, int round, int bookId) {
        Intent intent = new Intent(context, ShowOffActivity.class);
        intent.putExtra("book_name", bookName);
        intent.putExtra("word_count", wordCount);
        intent.putExtra("round", round);
        intent.putExtra("book_id", bookId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_off);
        // A missing count or round shows as 0 in the text, and a missing name reads as null.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.show_off_text)).setText(getString(R.string.show_off_text,
                intent.getStringExtra("book_name"), intent.getIntExtra("word_count", 0),
                intent.getIntExtra("round", 0)));
    }
}
