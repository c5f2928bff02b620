/*
 * Checks the prompt fragment that turns one question type on or off. It shows the fragment for a
 * type and taps confirm or cancel. It then verifies the arguments of the call recorded by the
 * local server inherited from LocalServerTest, the value ModeSettings then holds for that type,
 * and that the fragment has left the activity. Recorded calls are read by index (0, then 1), so
 * the two halves of the single test depend on running in this order against the same server.
 */
package com.cyvofen.main.fragment;

import static com.veldetro.andriod.card.testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvofen.main.study.ModeSettings;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PatternSwitchFragmentTest extends LocalServerTest {
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        // A fresh activity is built for each test, so the fragment's content container starts
        // empty.
        host = Robolectric.setupActivity(AppCompatActivity.class);
    }

    private PatternSwitchFragment show(int type) {
        PatternSwitchFragment fragment = PatternSwitchFragment.newInstance(type);
        // commitNow attaches the fragment at once, so getView is non-null as soon as show returns.
        // The tag "switch" is what the removal checks look up later.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "switch").commitNow();
        return fragment;
    }

    @Test
    public void turnsTheQuestionTypeOnOrOffOnTheStudyService() throws Exception {
        PatternSwitchFragment spelling = show(1);
        assertEquals("喜欢 ｢拼写加强｣ ？", ((TextView) spelling.getView().findViewById(R.id.text1)).getText().toString());

        // The reply is registered before the click so that the request the click sends finds an
        // answer waiting.
        server.answer("set_study_mode", 1);
        spelling.getView().findViewById(R.id.confirm).performClick();
        // The call finishes after the click returns, so this waits until the result dialog is
        // showing with its positive button (android.R.id.button1) present.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null);
        // On confirm, the first recorded call carries the type and 1, here type 1 as [1, 1].
        assertEquals(Arrays.<Object>asList(1, 1), server.calls().get(0).args);
        assertEquals(1, ModeSettings.getInstance().getMode(1).getValue());
        Dialog result = ShadowDialog.getLatestDialog();
        result.findViewById(android.R.id.button1).performClick();
        // Idling runs the dismissal that the positive button posted before the fragment's absence
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("switch"));

        // listening turned down: sent as -1, and the prompt goes without a dialog
        PatternSwitchFragment listening = show(2);
        listening.getView().findViewById(R.id.cancel).performClick();
        // The cancel path shows no dialog, so the wait is on the fragment leaving the manager
        // instead.
        await(() -> host.getSupportFragmentManager().findFragmentByTag("switch") == null);
        // The second recorded call, index 1, carries type 2 and -1, and ModeSettings then holds -1
        // for type 2.
        assertEquals(Arrays.<Object>asList(2, -1), server.calls().get(1).args);
        assertEquals(-1, ModeSettings.getInstance().getMode(2).getValue());
    }
}
