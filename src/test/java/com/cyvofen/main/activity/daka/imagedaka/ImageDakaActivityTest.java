/*
 * Runs ImageDakaActivity against the local Thrift server. The check-in info decides the style
 * tabs. The photo style refuses to share without a picture. The poster style writes an image file
 * that goes through ShareDialogActivity and then to share_daka, whose bonus appears in a dialog.
 * The share dialog's result is handed back to the image activity by hand, because Robolectric does
 * not deliver results between activities by itself. setUp stores book id 7 and two records flagged
 * new today.
 */
package com.cyvofen.main.activity.daka.imagedaka;

import static com.veldetro.andriod.card.testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.activity.daka.imagedaka.share.ShareDialogActivity;
import com.cyvofen.online.user_study_api.DakaShareBonusResult;
import com.cyvofen.online.user_study_api.UserDakaShareInfo;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageDakaActivityTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 7);
        RuntimeEnvironment.getApplication().getSharedPreferences(ActivityGuard.userKey("learn_records"), Context.MODE_PRIVATE).edit()
                .putString("records", "[{\"topicId\":101,\"isTodayNew\":1},{\"topicId\":102,\"isTodayNew\":1}]").commit();
    }

    @Test
    public void drawsTheChosenStyleSharesItAndShowsTheBonus() throws Exception {
        UserDakaShareInfo info = new UserDakaShareInfo();
        info.total_daka_days = 5;
        info.daka_types = Arrays.asList(1, 2);
        // daka_types lists two styles, which is why two tabs are expected in the bottom
        // navigation.
        server.answer("get_daka_share_info", info);
        Activity caller = Robolectric.setupActivity(Activity.class);
        ImageDakaActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        ImageDakaActivity activity = Robolectric.buildActivity(ImageDakaActivity.class, started).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.bottom_navigation);
        // The tabs appear only after the info arrives, so the test waits for both.
        await(() -> tabs.getChildCount() == 2);
        assertEquals(2, tabs.getChildCount());
        // The first server call must carry exactly 7 and 2 as its arguments.
        assertEquals(Arrays.asList(7, 2), server.calls().get(0).args);

        // the photo style with no photo picked yet: nothing to share
        tabs.getChildAt(1).performClick();
        // Draining the looper after each click lets the pager switch pages and any posted toast
        // show before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        findShare(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.daka_photo_missing), ShadowToast.getTextOfLatestToast());

        // the poster: its card goes to the share dialog, shared to QQ
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The poster's day text must include total_daka_days, 5.
        assertTrue(((android.widget.TextView) activity.findViewById(R.id.daka_template_days)).getText().toString()
                .contains("5"));
        findShare(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShareDialogActivity.class.getName(), dialog.intent.getComponent().getClassName());
        // The dialog gets a path to an image written before it opened; a non-empty file shows the
        // poster was saved.
        assertTrue(new File(dialog.intent.getStringExtra("image_path")).length() > 0);

        // ShareDialogActivity is built from the exact Intent the image activity started, so it
        // reads the same image_path.
        ShareDialogActivity share = Robolectric.buildActivity(ShareDialogActivity.class, dialog.intent).setup().get();
        share.findViewById(R.id.share_qq).performClick();
        ShadowActivity.IntentForResult sheet = shadowOf(share).getNextStartedActivityForResult();
        // RESULT_OK from the share sheet plays the target accepting, after which the dialog
        // finishes.
        shadowOf(share).receiveResult(sheet.intent, Activity.RESULT_OK, null);
        assertTrue(share.isFinishing());

        DakaShareBonusResult bonus = new DakaShareBonusResult();
        bonus.shareSuccess = "获得 5 金币";
        // The share_daka answer is queued before the result is delivered, because delivering it
        // sends that call.
        server.answer("share_daka", bonus);
        // Passes the dialog's own result code and data to the image activity as the answer to its
        // start-for-result request.
        shadowOf(activity).receiveResult(dialog.intent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        // share_daka receives 1 and the channel name of the button pressed.
        assertEquals(Arrays.asList(1, "QQ"), server.calls().stream().filter(c -> c.method.equals("share_daka"))
                .findFirst().get().args);
        Dialog shown = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button; pressing it closes the image activity.
        shown.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Takes the first child of the content frame and returns its child at index 2, so any change
     * in the order of that root's children changes which view is tapped as share.
     */
    private static android.view.View findShare(Activity activity) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(2);
    }
}
