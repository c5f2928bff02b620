/*
 * Checks with Robolectric that PISettingActivity loads its page in a WebView and is driven by the
 * page through the JavaScript interface registered as "Android". The first test runs the whole
 * flow. It checks the default title and URL and the user's token sent as a Cookie header. A bridge
 * call shows the confirm button, and the button runs commitData in the page. The bridge's onPiSet
 * then closes the screen with RESULT_OK. The second test loads a page on another host and checks
 * that no headers go with it. Both tests put the signed-in user on the ActivityGuard singleton
 * before building the activity.
 */
package com.cyvofen.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.managers.DataChangeManager;
import com.veldetro.andriod.card.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PISettingActivityTest {

    /**
     * Finds the object the activity registered as the "Android" JavaScript interface and invokes a
     * public no-argument method on it by name, as the page's script would; getMethod sees only
     * public methods, so a wrong name throws NoSuchMethodException.
     */
    private static void callPage(ShadowWebView web, String method) throws Exception {
        Object bridge = web.getJavascriptInterface("Android");
        Method call = bridge.getClass().getMethod(method);
        call.setAccessible(true);
        call.invoke(bridge);
        // Draining the main looper runs whatever the bridge method posted, so the caller's
        // assertions see its effect on the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageGetsTheUsersTokenAndItsDoneClosesTheScreen() throws Exception {
        UserRecord user = new UserRecord();
        user.setToken("token-7");
        ActivityGuard.getInstance().setCurrentUser(user);

        // setup() runs create, start and resume, so the page has already been loaded when get()
        // returns; the empty Intent carries no URL or title extra, which is why the defaults are
        // expected.
        PISettingActivity activity = Robolectric.buildActivity(PISettingActivity.class, new Intent()).setup().get();
        assertEquals(PISettingActivity.DEFAULT_TITLE, ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        assertEquals(PISettingActivity.DEFAULT_URL, web.getLastLoadedUrl());
        // The token set on the user above reaches the request as the Cookie header value
        // access_token=token-7.
        assertEquals("access_token=token-7", web.getLastAdditionalHttpHeaders().get("Cookie"));

        // the page shows the confirm button once something is picked; confirm asks it to commit
        assertEquals(View.GONE, activity.findViewById(R.id.confirm).getVisibility());
        callPage(web, "onShowConfirm");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirm).getVisibility());
        activity.findViewById(R.id.confirm).performClick();
        // The confirm tap is seen as a javascript: URL loaded into the same WebView.
        assertEquals("javascript:commitData()", web.getLastLoadedUrl());

        callPage(web, "onPiSet");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(16, DataChangeManager.getInstance().takeChanges());
    }

    @Test
    public void aPageOnAnotherHostGetsNoToken() {
        UserRecord user = new UserRecord();
        user.setToken("token-7");
        ActivityGuard.getInstance().setCurrentUser(user);

        Intent intent = new Intent().putExtra(PISettingActivity.EXTRA_URL, "https://elsewhere.example/page")
                .putExtra(PISettingActivity.EXTRA_TITLE, "Other");
        PISettingActivity activity = Robolectric.buildActivity(PISettingActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.web_view));
        assertEquals("https://elsewhere.example/page", web.getLastLoadedUrl());
        // Either no header map or an empty one passes, so the test does not depend on which one
        // the WebView shadow records for a load without headers.
        assertTrue(web.getLastAdditionalHttpHeaders() == null || web.getLastAdditionalHttpHeaders().isEmpty());
    }
}
