/*
 * Checks both outcomes of UserInfoStore.startFetchActivity from the same caller. With no stored
 * account, UserFetchActivity hands off to LoadingPageActivity with its result forwarded. Once an
 * account with a token is saved through AccountUtil, it finishes with RESULT_OK and data that
 * parseUserResult turns back into the user and token.
 */
package com.cyvofen.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.uniuser.UserInfo;
import com.cyvofen.client.business.uniuser.UserInfoStore;
import com.veldetro.andriod.card.activity.LoadingPageActivity;
import com.veldetro.andriod.card.testing.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UserFetchActivityTest {

    /**
     * Asserts the helper started something, takes the Intent it started for a result, runs
     * UserFetchActivity on that Intent and waits until the activity finishes, so the caller then
     * sees its result and any Intent it started.
     */
    private static UserFetchActivity fetch(Activity caller) throws InterruptedException {
        assertTrue(UserInfoStore.startFetchActivity(caller));
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        UserFetchActivity activity = Robolectric.buildActivity(UserFetchActivity.class, started.intent).setup().get();
        MainLooper.waitFor(activity::isFinishing);
        return activity;
    }

    @Test
    public void handsTheSignedInUserToTheCallerOrSendsToSignIn() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);

        // nobody signed in: the loading page takes over (it asks to sign in) with the result forwarded
        UserFetchActivity none = fetch(caller);
        assertTrue(none.isFinishing());
        Intent loading = shadowOf(none).getNextStartedActivity();
        assertEquals(LoadingPageActivity.class.getName(), loading.getComponent().getClassName());
        assertTrue(loading.getBooleanExtra(UserFetchActivity.EXTRA_FETCH_USER, false));
        // assertEquals on the whole flag set requires FORWARD_RESULT and no other flag, so the
        // loading page's result goes straight back to the original caller rather than to
        // UserFetchActivity.
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, loading.getFlags());

        UserRecord record = new UserRecord();
        record.setUser("13800000000");
        record.setToken("tok-9");
        // Only the token field is written for the record's user; that is enough for the second
        // fetch to return a signed-in user.
        AccountUtil.updateField(RuntimeEnvironment.getApplication(), record, "token");
        UserFetchActivity signedIn = fetch(caller);
        assertEquals(Activity.RESULT_OK, shadowOf(signedIn).getResultCode());
        // The request code 0 is passed through; the result code and the result Intent are what
        // parseUserResult reads the user and token from.
        UserInfo user = UserInfoStore.parseUserResult(0, Activity.RESULT_OK, shadowOf(signedIn).getResultIntent());
        assertEquals("13800000000", user.user);
        assertEquals("tok-9", user.token);
    }
}
