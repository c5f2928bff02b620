/*
 * Gives a DialView inside TestActivity a fixed size, taps it at chosen points and checks which key
 * each tap reports in a toast, and that a tap in the centre turns the dial to its next page
 * instead of reporting a key.
 */
package com.cyvofen.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyvofen.main.customview.DialView;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * Sends a down and an up at the same point and time, then drains the main looper so a toast
     * posted in response is recorded before the caller reads it.
     */
    private static void tap(DialView dial, float x, float y) {
        long now = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingTheDialShowsTheKeyAndTheMiddleTurnsThePage() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        DialView dial = activity.findViewById(R.id.dial);
        assertNotNull(dial);
        // Robolectric does not lay views out here, so the dial gets a 300 by 300 box by hand; the
        // taps rely on it, with (150, 10) near the top edge, (290, 150) near the right edge and
        // (150, 150) the centre.
        dial.layout(0, 0, 300, 300);

        // the key at the top of the ring, then the key at its right
        tap(dial, 150, 10);
        assertEquals("a", ShadowToast.getTextOfLatestToast());
        tap(dial, 290, 150);
        assertEquals("c", ShadowToast.getTextOfLatestToast());

        // a tap in the middle is no key: it shows nothing and turns to the next page
        int toasts = ShadowToast.shownToastCount();
        // The unchanged toast count shows the centre tap reported nothing.
        tap(dial, 150, 150);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(1, dial.getPage());
        // The same top position now reports a different key, so which key a point gives depends on
        // getPage().
        tap(dial, 150, 10);
        assertEquals("j", ShadowToast.getTextOfLatestToast());
    }
}
