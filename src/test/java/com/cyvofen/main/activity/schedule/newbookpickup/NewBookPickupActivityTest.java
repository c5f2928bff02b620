/*
 * Opens the new-book pickup from a plain caller with the flag true. It waits for eight list items
 * and checks the title and the two category tabs. Stored schedules hold only book 1, which makes
 * 小学英语 count as already planned. Tapping that book only shows a toast naming it. Tapping 初中英语 asks
 * in a dialog and, once confirmed, starts NewBookScheduleActivity with that book's id.
 */
package com.cyvofen.main.activity.schedule.newbookpickup;

import static com.veldetro.andriod.card.testing.MainLooper.awaitTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.main.activity.schedule.newbookschedule.NewBookScheduleActivity;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewBookPickupActivityTest {

    @Test
    public void picksANewBookToSetUp() throws Exception {
        PrefsHelper.putString(ActivityGuard.userKey("schedules"), "{\"1\":20}");
        Activity caller = Robolectric.setupActivity(Activity.class);
        NewBookPickupActivity.start(caller, true);
        Intent started = shadowOf(caller).getNextStartedActivity();
        NewBookPickupActivity activity = Robolectric.buildActivity(NewBookPickupActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.book_list);
        // The list loads after setup, so the test waits until the adapter reports eight items
        // before reading or clicking anything.
        awaitTrue(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("选择新书", ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.title_bar)).getTitle());
        // The tab strip's first child is a container holding the tab views, so the labels are read
        // one level further down.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.category_tabs)).getChildAt(0);
        assertEquals("中小学", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("大学", ((TextView) tabs.getChildAt(1)).getText().toString());
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);

        // 小学英语 is in the plan already: the user is told, and no set up is offered
        int dialogs = ShadowDialog.getShownDialogs().size();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("《小学英语》已在你的学习计划中", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // 初中英语 is set up after the user agrees
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("要为《初中英语》制定学习计划吗？",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // android.R.id.button1 is the dialog's positive button, so this is the user agreeing.
        prompt.findViewById(android.R.id.button1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewBookScheduleActivity.class.getName(), next.getComponent().getClassName());
        // The schedule screen receives book id 2 for 初中英语 in its EXTRA_BOOK_ID extra, with -1 only
        // as the missing-extra default.
        assertEquals(2, next.getIntExtra(NewBookScheduleActivity.EXTRA_BOOK_ID, -1));
    }
}
