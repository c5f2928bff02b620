/*
 * Shows one layout and finishes the activity as soon as its root view is tapped; nothing else is
 * set up.
 */
package com.cyvofen.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.veldetro.andriod.card.R;

/**
 * A short celebration after study; a tap closes it.
 */
public class DanceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dance);
        // The listener sits on the root view, so a tap anywhere it covers closes the screen.
        findViewById(R.id.dance_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
