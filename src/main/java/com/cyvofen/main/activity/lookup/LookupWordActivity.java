/*
 * Opens a word search screen: start launches the activity, and the activity only sets its layout.
 */
package com.cyvofen.main.activity.lookup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldetro.andriod.card.R;

/**
 * Looking a word up: a search box.
 */
public class LookupWordActivity extends Activity {

    /**
     * Puts no extras, and the screen reads nothing from its intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LookupWordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookup_word);
    }
}
