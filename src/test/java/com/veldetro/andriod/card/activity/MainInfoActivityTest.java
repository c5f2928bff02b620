/*
 * Robolectric test that opens the information screen, lets its main looper run, checks the URL its
 * web view last loaded, and then checks that the back button finishes the activity.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.veldetro.andriod.card.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainInfoActivityTest {

    @Test
    public void loadsTheInformationPageAndBackCloses() {
        MainInfoActivity activity = Robolectric.buildActivity(MainInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainInfoActivity.class)).setup().get();
        // Moves the main looper's clock 200 ms forward so that work the screen posted has run
        // before the web view's last URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        WebView page = activity.findViewById(R.id.infowebview);
        assertEquals("http://www.wordcards.example/information", shadowOf(page).getLastLoadedUrl());

        activity.findViewById(R.id.infoback).performClick();
        assertTrue(activity.isFinishing());
    }
}
