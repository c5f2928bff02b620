/*
 * Drives the nickname editor inside a minimal host activity, against the local fake server from
 * LocalServerTest. setUp signs in a user with a known nickname and token. The test then confirms a
 * blank name, which is refused with a toast and no server call, and next a padded name, which is
 * sent trimmed. The host's flag records the listener callback, so the test can wait for the
 * asynchronous update to finish before checking the server call, the stored user and the toast.
 */
package com.cyvofen.main.settings.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserInfoEditFragmentTest extends LocalServerTest {
    /** The user center's place for the editor: it hears when the profile changed. */
    public static class Host extends FragmentActivity implements UserInfoEditFragment.OnUserInfoEditInteractionListener {
        /**
         * Set by onProfileUpdated; the test polls it to know when the update round trip has
         * finished.
         */
        boolean updated;
        UserInfoEditFragment editor;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.fragment_container);
            setContentView(frame);
            // Opens the editor in nickname mode, so the nickname field exists and is filled from
            // the current user.
            editor = UserInfoEditFragment.newInstance(UserInfoEditFragment.TYPE_NICKNAME);
            // commitNow attaches the fragment synchronously, so its views exist as soon as the
            // activity's setup returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, editor).commitNow();
        }

        @Override
        public void onProfileUpdated() {
            updated = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the editor has a signed-in user to prefill from, and a token
        // for the request.
        UserRecord user = new UserRecord();
        user.setNickName("old name");
        user.setToken("token-1");
        ActivityGuard.getInstance().setCurrentUser(user);
    }

    @Test
    public void renamesTheUser() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        EditText nickname = host.findViewById(R.id.nickname_edit);
        assertEquals("old name", nickname.getText().toString());

        // only spaces: refused before anything is sent
        nickname.setText("   ");
        // Calls onConfirm directly instead of going through a menu or button.
        host.editor.onConfirm();
        assertEquals(host.getString(R.string.user_center_nickname_empty_warn), ShadowToast.getTextOfLatestToast());
        // The whitespace-only name is rejected locally, so the fake server has recorded zero
        // calls.
        assertEquals(0, server.calls().size());

        nickname.setText(" new name ");
        host.editor.onConfirm();
        // Polls for up to 400 × 50 ms = 20 s, running main-looper tasks each time so that the
        // result posted from the network thread can reach the listener.
        for (int i = 0; i < 400 && !host.updated; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(host.updated);
        assertEquals("update_nickname", server.calls().get(0).method);
        // The leading and trailing spaces of " new name " are trimmed before the call, leaving
        // "new name" as its only argument.
        assertEquals(Collections.<Object>singletonList("new name"), server.calls().get(0).args);
        // The local user record is updated as well as the server, so other screens read the new
        // nickname.
        assertEquals("new name", ActivityGuard.getInstance().getCurrentUser().getNickName());
        assertEquals(host.getString(R.string.user_center_update_info_success), ShadowToast.getTextOfLatestToast());
    }
}
