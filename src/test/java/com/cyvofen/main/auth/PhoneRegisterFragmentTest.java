/*
 * Drives the phone form inside RegisterActivity along two paths, in order. A refused send_captcha
 * makes the form open the image check dialog in its child fragment manager. A register with a code
 * the service gives no account for is followed by a sign-in that is refused. The test ends by
 * checking that the typed code went out with the registration, that no user was kept and that the
 * screen stayed open.
 */
package com.cyvofen.main.auth;

import static com.veldetro.andriod.card.testing.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyvofen.client.business.managers.ActivityGuard;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterFragmentTest extends LocalServerTest {
    @Test
    public void asksForTheImageCheckAndSaysWhenTheSignUpIsRefused() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        RegisterActivity.start(caller, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
        // Idling runs the pending fragment work, so the phone form is attached before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        // The form itself is needed because the dialog it opens is found in the form's child
        // manager, not the activity's.
        PhoneRegisterFragment form = (PhoneRegisterFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhoneRegisterFragment).findFirst().get();

        // the service wants the image check before it sends the SMS code
        ((EditText) activity.findViewById(R.id.phone)).setText("13700000000");
        // Only send_captcha has a queued answer here; register_user and login get none.
        server.answer("send_captcha", false);
        activity.findViewById(R.id.get_auth_code).performClick();
        await(() -> form.getChildFragmentManager().findFragmentByTag("ImageAuthDialogFragment") != null);
        assertNotNull(form.getChildFragmentManager().findFragmentByTag("ImageAuthDialogFragment"));

        // a code typed wrong: the service gives no account, so the sign-in that follows is refused
        ((EditText) activity.findViewById(R.id.auth_code)).setText("1357");
        ((EditText) activity.findViewById(R.id.password)).setText("secret12");
        activity.findViewById(R.id.register).performClick();
        // Waits for both the login call and the refused-login toast, so the toast checked is the
        // one from this sign-in.
        await(() -> server.calls().stream().anyMatch(c -> c.method.equals("login"))
                && activity.getString(R.string.login_refused).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.login_refused), ShadowToast.getTextOfLatestToast());
        // The registration request is a map of short field ids; field 3 holds the SMS code typed
        // into the form.
        assertEquals("1357", ((java.util.Map<?, ?>) server.calls().stream().filter(c -> c.method.equals("register_user"))
                .findFirst().get().args.get(0)).get((short) 3));
        assertNull(ActivityGuard.getInstance().getCurrentUser());
        // A refused sign-in leaves the register screen open rather than finishing it.
        assertFalse(activity.isFinishing());
    }
}
