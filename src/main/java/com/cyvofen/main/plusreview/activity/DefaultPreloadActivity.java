package com.cyvofen.main.plusreview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.veldetro.andriod.card.R;

/**
 * The screen a review mode opens on, named by the mode it prepares (extra "mode"). The review
 * modes themselves are not in this build: it shows the mode being prepared.
 */
public class DefaultPreloadActivity extends Activity {
    public static final String EXTRA_MODE = "mode";

    public static final int MODE_EN_MEAN = 3;
    public static final int MODE_FULL_SPELL = 4;
    public static final int MODE_READ = 5;
    /** The walk-listen review; no source gives its number, this is the build's own. */
    public static final int MODE_WALKMAN = 6;
    public static final int MODE_SPEED_LISTEN = 7;
    public static final int MODE_SPELL = 21;
    public static final int MODE_SPELL_COMBINE = 22;
    public static final int MODE_LISTEN = 23;
    public static final int MODE_MEAN_TO_WORD = 24;
    public static final int MODE_MATCH = 25;

    private static void start(Context context, int mode) {
        context.startActivity(new Intent(context, DefaultPreloadActivity.class).putExtra(EXTRA_MODE, mode));
    }

    public static void startEnMean(Context context) {
        start(context, MODE_EN_MEAN);
    }

    public static void startListen(Context context) {
        start(context, MODE_LISTEN);
    }

    public static void startSpeedListen(Context context) {
        start(context, MODE_SPEED_LISTEN);
    }

    public static void startMeanToWord(Context context) {
        start(context, MODE_MEAN_TO_WORD);
    }

    public static void startRead(Context context) {
        start(context, MODE_READ);
    }

    public static void startSpell(Context context) {
        start(context, MODE_SPELL);
    }

    public static void startSpellCombine(Context context) {
        start(context, MODE_SPELL_COMBINE);
    }

    public static void startFullSpell(Context context) {
        start(context, MODE_FULL_SPELL);
    }

    public static void startMatch(Context context) {
        start(context, MODE_MATCH);
    }

    public static void startWalkman(Context context) {
        start(context, MODE_WALKMAN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_training_entry);
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.skill_training_preparing,
                getIntent().getIntExtra(EXTRA_MODE, 0)));
    }
}
