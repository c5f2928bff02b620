/*
 * Adds TailFragment to an activity and drives its fade mask. Setting alpha 128 gives the mask a
 * black background with that alpha. removeFadeMask then takes the mask view out of the layout.
 */
package com.cyvofen.client.wordlock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cyvofen.client.wordlock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TailFragmentTest {

    @Test
    public void theMaskDarkensAndThenLeavesTheTail() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        TailFragment tail = new TailFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tail).commitNow();
        View mask = tail.getView().findViewById(R.id.wordlock_fade_mask);

        tail.setMaskAlpha(128);
        // The alpha goes onto an otherwise black colour, so 128 gives argb(128, 0, 0, 0).
        assertEquals(Color.argb(128, 0, 0, 0), ((ColorDrawable) mask.getBackground()).getColor());

        tail.removeFadeMask();
        // The mask is detached from its parent, and a lookup by its id no longer finds it.
        assertNull(mask.getParent());
        assertNull(tail.getView().findViewById(R.id.wordlock_fade_mask));
    }
}
