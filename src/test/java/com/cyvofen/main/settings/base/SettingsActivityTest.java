/*
 * Tests SettingsActivity and provides helpers that the other settings tests use. row and text find
 * views by their visible text. start launches the activity the way the app does, through the
 * static start method, then builds it from the recorded intent. setUp queues an answer for
 * set_study_extra_config so switch changes that send it get a reply. One test turns on the word
 * lock and walks to the about page and back; the other recreates the activity on the about page
 * and checks its pages survive.
 */
package com.cyvofen.main.settings.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.TextView;


import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.wordlock.service.WordLockService;
import com.cyvofen.client.wordlock.settings.PosterSettings;
import com.cyvofen.online.server.LocalThriftServer;
import com.kyleduo.switchbutton.SwitchButton;
import com.veldetro.andriod.card.testing.LocalServerTest;
import com.veldetro.andriod.card.testing.ViewTree;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends LocalServerTest {
    @Before
    public void setUp() throws Exception {
        server.answer("set_study_extra_config", 1);
    }

    /** The row (title's parent) whose title reads the text. */
    public static View row(View root, String title) {
        // Takes the text view's direct parent as the row; a layout nesting the title deeper would
        // return an inner group instead.
        return (View) text(root, title).getParent();
    }

    /** The text view that reads the text. */
    public static TextView text(View root, String title) {
        // Delegates the search over the whole tree under root to ViewTree.find.
        return ViewTree.find(root, title);
    }

    /**
     * Starts through SettingsActivity.start from a throwaway caller and checks that the intent
     * targets SettingsActivity. It builds from that same intent so the type reaches the activity.
     * The last idle runs posted work before the caller looks at views.
     */
    public static SettingsActivity start(int type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsActivity.start(caller, type);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void turnsTheWordLockOnAndOpensThePages() throws Exception {
        SettingsActivity activity = start(SettingsActivity.TYPE_MAIN);
        TextView title = activity.findViewById(android.R.id.title);
        assertEquals("设置", title.getText().toString());

        // the lock switch turns the lock and its poster on, and the poster switch follows
        SwitchButton lock = row(activity.getWindow().getDecorView(), "单词锁屏").findViewById(com.veldetro.andriod.card.R.id.switcher);
        SwitchButton poster = row(activity.getWindow().getDecorView(), "锁屏展示海报").findViewById(com.veldetro.andriod.card.R.id.switcher);
        lock.setChecked(true);
        assertTrue(PosterSettings.isWordLockEnabled());
        assertTrue(PosterSettings.isPosterEnabled());
        assertTrue(poster.isChecked());
        // Robolectric records started services instead of running them, so the next one recorded
        // must be the lock service.
        assertEquals(WordLockService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The extra-config call is not done by the time setChecked returns, so the test sleeps and
        // rescans the server's calls, up to 400 times 50 ms.
        for (int i = 0; i < 400 && !sent("{\"show_poster\":1}"); i++) {
            Thread.sleep(50);
        }
        assertTrue(sent("{\"show_poster\":1}"));

        // the about row opens its page (a row takes no tap within a second of the last one);
        // back comes to the main page again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(activity.getWindow().getDecorView(), "关于我们").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pages share this title view, so the same TextView now reads the about page's title.
        assertEquals("关于我们", title.getText().toString());
        activity.findViewById(com.cyvofen.gameshow.R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置", title.getText().toString());
    }

    @Test
    public void aTurnedScreenKeepsItsPages() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SettingsActivity.start(caller, SettingsActivity.TYPE_MAIN);
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // Advances a second first so the about row accepts the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(controller.get().getWindow().getDecorView(), "关于我们").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // turned, the screen holds the same two pages, and back leads to the main page
        SettingsActivity activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Counts fragments placed in fragment_container; 2 means the main and about pages were
        // both restored, neither dropped nor duplicated.
        int pages = 0;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            pages += page.getId() == com.veldetro.andriod.card.R.id.fragment_container ? 1 : 0;
        }
        assertEquals(2, pages);
        TextView title = activity.findViewById(android.R.id.title);
        assertEquals("关于我们", title.getText().toString());
        activity.findViewById(com.cyvofen.gameshow.R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置", title.getText().toString());
        // Back removed only the about page, so the activity stays open on the main page.
        assertFalse(activity.isFinishing());
    }

    /**
     * True if any recorded set_study_extra_config call had exactly this JSON string as its first
     * argument; it is a whole-string match, so other key order or extra keys fail it.
     */
    private boolean sent(String extraConfig) {
        for (LocalThriftServer.Call call : server.calls()) {
            if (call.method.equals("set_study_extra_config") && call.args.get(0).equals(extraConfig)) {
                return true;
            }
        }
        return false;
    }
}
