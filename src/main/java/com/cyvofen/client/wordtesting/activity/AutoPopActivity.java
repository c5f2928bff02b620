/*
 * Shows the activity_auto_pop layout with a test button that opens VocabularyTestGuideActivity and
 * a later button that only closes the prompt.
 */
package com.cyvofen.client.wordtesting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldetro.andriod.card.R;

/**
 * Offers the vocabulary test on its own, every few days: taking it opens the test's guide.
 */
public class AutoPopActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_pop);
        findViewById(R.id.auto_pop_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AutoPopActivity.this, VocabularyTestGuideActivity.class));
                // Finishing right after the start takes the prompt off the back stack, so backing
                // out of the guide does not return to it.
                finish();
            }
        });
        findViewById(R.id.auto_pop_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores nothing here; the screen just closes.
                finish();
            }
        });
    }
}
