/*
 * Opens EditScheduleActivity, which shows SwitchScheduleFragment in its content container, with
 * two stored plans and book 1 current. Tapping the current plan only shows a toast and opens no
 * confirm dialog. Tapping the other plan shows a dialog fragment tagged "switch". Confirming it
 * sends book 2 with its stored 30 a day, makes book 2 current, sets RESULT_OK on the activity and
 * moves the studying label to the second row.
 */
package com.cyvofen.main.activity.schedule_v2.switchschedule;

import static com.veldetro.andriod.card.testing.MainLooper.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.StudyManager;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.activity.schedule_v2.EditScheduleActivity;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SwitchScheduleFragmentTest extends LocalServerTest {
    @Test
    public void switchesToAnotherSchedule() throws Exception {
        PrefsHelper.putString(ActivityGuard.userKey("schedules"), "{\"1\":20,\"2\":30}");
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 1);
        Activity caller = Robolectric.setupActivity(Activity.class);
        EditScheduleActivity.Companion.start(caller, 100);
        Intent started = shadowOf(caller).getNextStartedActivity();
        EditScheduleActivity activity = Robolectric.buildActivity(EditScheduleActivity.class, started).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.edit_schedule_content);
        assertTrue(page instanceof SwitchScheduleFragment);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list fills after setup, so the test waits for both rows before measuring and laying
        // it out to create child views.
        awaitTrue(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // Only the current plan's count text ends with the studying marker.
        assertEquals("每天 20 词 · 正在学习", ((TextView) list.getChildAt(0).findViewById(R.id.switch_item_count)).getText().toString());

        // the schedule studied now is only named
        list.getChildAt(0).performClick();
        assertEquals("《小学英语》已是当前的学习计划", ShadowToast.getTextOfLatestToast());
        // No fragment tagged "switch" exists after the tap, which proves no confirm dialog was
        // added.
        assertNull(page.getChildFragmentManager().findFragmentByTag("switch"));

        server.answer("set_book_schedule", 0);
        list.getChildAt(1).performClick();
        // Idling the main looper runs the pending transaction that adds the dialog fragment, so
        // the tag lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("switch")).getDialog();
        // The positive button confirms the switch; the request is answered by the status scripted
        // just above.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitTrue(() -> StudyManager.getInstance().getCurrentBookId() == 2);
        assertEquals(Arrays.<Object>asList(2, 30), server.calls().get(0).args);
        awaitTrue(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);
        // the list shows the switch
        awaitTrue(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
            return "每天 30 词 · 正在学习".contentEquals(((TextView) list.getChildAt(1).findViewById(R.id.switch_item_count)).getText());
        });
    }
}
