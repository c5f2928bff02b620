package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.StrictMode;
import android.widget.ListView;

import com.veldetro.andriod.card.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordListActivityTest {

    @After
    public void relax() {
        // the app's network set-up makes a leaked database object end the process
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    @Test
    public void opensOnTheWordsAndBackCloses() {
        MainIndexPageActivityTest.signIn("reader@example.com");
        WordListActivity activity = Robolectric.buildActivity(WordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class)).setup().get();
        ListView words = activity.findViewById(R.id.wordlistgridlview);
        // a user who has studied nothing: the list holds only its head row and its load-more row
        assertEquals(2, words.getAdapter().getCount());

        activity.findViewById(R.id.wordlistback).performClick();
        assertTrue(activity.isFinishing());
    }
}
