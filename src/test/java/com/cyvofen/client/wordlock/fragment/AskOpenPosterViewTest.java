/*
 * Inflates the ask-open-poster layout inside a Robolectric activity and clicks its try button. It
 * then checks three results: posters are enabled in PosterSettings, the listener hears true, and
 * the view hides itself.
 */
package com.cyvofen.client.wordlock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvofen.client.wordlock.R;
import com.cyvofen.client.wordlock.settings.PosterSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AskOpenPosterViewTest {

    @Test
    public void tryingThePosterTurnsItOnAndHidesTheQuestion() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AskOpenPosterView ask = (AskOpenPosterView) LayoutInflater.from(activity)
                .inflate(R.layout.wordlock_ask_open_poster, null);
        // A one-element array lets the anonymous listener write back a value the test can read.
        final boolean[] told = new boolean[1];
        ask.setOnOpenPosterToggleListener(new AskOpenPosterView.OnOpenPosterToggleListener() {
            @Override
            public void onPosterToggled(boolean open) {
                told[0] = open;
            }
        });

        ask.findViewById(R.id.wordlock_try).performClick();

        assertTrue(PosterSettings.isPosterEnabled());
        assertTrue(told[0]);
        // The view hides itself (GONE) rather than being removed by its parent.
        assertEquals(View.GONE, ask.getVisibility());
    }
}
