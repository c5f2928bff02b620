/*
 * Drives FeedbackAndPraiseActivity started with true. It begins with a red dot on show_new and the
 * pointer hidden. A feedback tap opens BczWebActivity and clears the dot, and a second tap right
 * after starts nothing. A pause and resume shows the pointer, and the praise button opens the
 * bottom sheet.
 */
package com.cyvofen.main.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyvofen.client.business.webview.ui.BczWebActivity;
import com.cyvofen.client.business.widget.RedDotImageView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FeedbackAndPraiseActivityTest {

    @Test
    public void opensTheFeedbackPageOnceAndOffersTheStores() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        FeedbackAndPraiseActivity.start(caller, true);
        ActivityController<FeedbackAndPraiseActivity> controller = Robolectric.buildActivity(
                FeedbackAndPraiseActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        FeedbackAndPraiseActivity activity = controller.get();
        RedDotImageView showNew = activity.findViewById(R.id.show_new);
        assertTrue(showNew.isRedDotShow());
        assertEquals(View.GONE, activity.findViewById(R.id.pointer).getVisibility());

        // Moving the main looper's clock two seconds ahead before a tap puts time between taps, so
        // the tap is not taken as a repeat the way the one below is.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.feedback).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BczWebActivity.class.getName(), web.getComponent().getClassName());
        assertFalse(showNew.isRedDotShow());

        // a second tap at once is taken for the same one
        activity.findViewById(R.id.feedback).performClick();
        // null means nothing was started after the web Intent was taken above.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Pausing and resuming, as when coming back from the web page, is what makes the pointer
        // show.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pointer).getVisibility());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.praise).performClick();
        assertTrue(((BottomSheetLayout) activity.findViewById(R.id.bottom_sheet)).isSheetShowing());
    }
}
