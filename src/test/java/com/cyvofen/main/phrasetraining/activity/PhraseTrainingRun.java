package com.cyvofen.main.phrasetraining.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;


import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Starts the phrase training as the course grid does, over the courses of the app's assets. */
final class PhraseTrainingRun {

    private PhraseTrainingRun() {
    }

    static PhraseTrainingActivity start(int courseIndex) {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        PhraseTrainingActivity.start(app, new ArrayList<>(Arrays.asList(1, 2)), courseIndex);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PhraseTrainingActivity activity = Robolectric.buildActivity(PhraseTrainingActivity.class, intent)
                .setup().get();
        for (int i = 0; i < 100 && activity.currentQuestion == null && !activity.isFinishing(); i++) {
            idle(20);
        }
        return activity;
    }

    /** Lets the main thread (and the background loads) run for the given time. */
    static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The step on top of the course's screen. */
    static View top(PhraseTrainingActivity activity) {
        Fragment fragment = null;
        for (Fragment each : activity.getSupportFragmentManager().getFragments()) {
            fragment = each;
        }
        return fragment.getView();
    }

    /** Goes past the first step (the first phrase's wiki page). */
    static void next(PhraseTrainingActivity activity) {
        top(activity).findViewById(com.veldetro.andriod.card.R.id.phrase_training_next_q).performClick();
        idle(50);
    }
}
