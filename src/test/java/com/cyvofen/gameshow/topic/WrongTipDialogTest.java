/*
 * Shows WrongTipDialog in a fresh activity and returns its title text, which is worded differently
 * when some topics were passed and when none were.
 */
package com.cyvofen.gameshow.topic;

import android.support.v4.app.FragmentActivity;

import com.cyvofen.gameshow.R;
import com.cyvofen.gameshow.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WrongTipDialogTest {

    /**
     * Each call builds its own activity, so the two dialogs in one test never share a manager. The
     * idle step runs the show transaction before the view is read.
     */
    private static String title(int passed) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WrongTipDialog dialog = WrongTipDialog.newInstance(passed);
        dialog.show(activity.getSupportFragmentManager(), WrongTipDialog.TAG);
        Screens.idle();
        return ((TextView) dialog.getView().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void countsTheTopicsPassedOrReached() {
        assertEquals("你闯关过了 4 道题", title(4));
        // With 0 passed, the title counts the topic reached, which is 1, not 0.
        assertEquals("你成功闯到 1 题", title(0));
    }
}
