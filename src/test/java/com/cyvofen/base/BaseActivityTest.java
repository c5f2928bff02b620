/*
 * Checks how BaseActivity and BaseFragmentActivity set up the window when a screen first starts,
 * using two screens that only set a FrameLayout as content. lightStatusBar reads the light status
 * bar flag from the decor view's system UI visibility, and content returns the view the screen
 * set. The first test expects both settings after each screen reaches resumed. The second clears
 * them and cycles the screen through stop and restart, expecting neither to come back.
 */
package com.cyvofen.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import android.arch.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A screen built on BaseActivity, as the app's screens are. */
    public static class Screen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }
    }

    public static class FragmentScreen extends BaseFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }
    }

    private static boolean lightStatusBar(android.app.Activity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    private static View content(android.app.Activity activity) {
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // FrameLayout from onCreate.
        return ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void firstStartFitsContentAndStylesStatusBar() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen activity = controller.get();

        assertTrue(content(activity).getFitsSystemWindows());
        // the app theme is a light one without windowLightStatusBar: dark icons
        assertTrue(lightStatusBar(activity));

        FragmentScreen fragmentScreen = Robolectric.buildActivity(FragmentScreen.class).setup().get();
        // setup() drives the screen to resumed before its window is checked.
        assertEquals(Lifecycle.State.RESUMED, fragmentScreen.getLifecycle().getCurrentState());
        assertTrue(content(fragmentScreen).getFitsSystemWindows());
        assertTrue(lightStatusBar(fragmentScreen));
    }

    @Test
    public void onlyTheFirstStartStylesTheWindow() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen activity = controller.get();

        // a later start leaves the window as it is
        content(activity).setFitsSystemWindows(false);
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        // restart and start run the start path again, and that second pass must not style the
        // window.
        controller.pause().stop().restart().start().resume();
        assertFalse(content(activity).getFitsSystemWindows());
        assertFalse(lightStatusBar(activity));
    }
}
