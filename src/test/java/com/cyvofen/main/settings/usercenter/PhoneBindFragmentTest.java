/*
 * Hosts PhoneBindFragment in a bare activity and walks through its phone binding. Tapping bind
 * with no number only shows a warning. Asking for an SMS code sends send_captcha with the number
 * and the BIND_PHONE action. Binding with the code sends bind_phone_v2 and reports success to the
 * host. The local server from LocalServerTest records the calls in order, so they are checked by
 * index.
 */
package com.cyvofen.main.settings.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cyvofen.online.unified_user_service.SendCaptchaAction;
import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindFragmentTest extends LocalServerTest {
    private static final String PHONE = "13900000000";

    /** The screen that shows the phone binding page and hears its result. */
    public static class Host extends FragmentActivity implements PhoneBindFragment.PhoneBindInteractionListener {
        /**
         * Set by onBindSucceeded; the await below polls it.
         */
        boolean bound;

        /**
         * commitNow adds the fragment at once, so its views can be found right after setup().
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.fragment_container);
            setContentView(frame);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new PhoneBindFragment()).commitNow();
        }

        @Override
        public void onBindSucceeded() {
            bound = true;
        }

        /**
         * Left empty; a failure leaves bound false and the await runs out.
         */
        @Override
        public void onBindFailed(Throwable error) {
        }
    }

    /**
     * Polls up to 400 times with 50 ms sleeps, about 20 seconds, and drains the main looper each
     * time so posted results and toasts land. On timeout it returns without failing and leaves the
     * check to the assertions that follow.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void bindsThePhoneWithTheSmsCode() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // no phone number yet: nothing is sent
        host.findViewById(R.id.bind_phone).performClick();
        assertEquals(host.getString(R.string.user_center_phone_empty_warn), ShadowToast.getTextOfLatestToast());
        // The empty-number check comes before any request, so the server has recorded nothing.
        assertEquals(0, server.calls().size());

        ((EditText) host.findViewById(R.id.phone)).setText(PHONE);
        // The true answer for send_captcha is queued before the tap that triggers it.
        server.answer("send_captcha", true);
        host.findViewById(R.id.get_sms_auth).performClick();
        // Waits for both the single recorded call and the getting-code toast before checking
        // arguments.
        await(() -> server.calls().size() == 1
                && host.getString(R.string.user_center_getting_sms_code).equals(ShadowToast.getTextOfLatestToast()));
        // The action is sent as its Thrift enum value.
        assertEquals(Arrays.<Object>asList(PHONE, SendCaptchaAction.BIND_PHONE.getValue()), server.calls().get(0).args);

        ((EditText) host.findViewById(R.id.sms_auth_code)).setText("2468");
        host.findViewById(R.id.bind_phone).performClick();
        await(() -> host.bound);
        // Call 0 was send_captcha, so the bind is call 1, carrying the number and the code.
        assertEquals("bind_phone_v2", server.calls().get(1).method);
        assertEquals(Arrays.<Object>asList(PHONE, "2468"), server.calls().get(1).args);
        assertTrue(host.bound);
        assertEquals(host.getString(R.string.user_center_bind_success), ShadowToast.getTextOfLatestToast());
    }
}
