/*
 * Drives the web page inside PISettingsActivity from Java. It finds the WebView, takes the object
 * registered as the "Android" JavaScript interface, and calls its methods by reflection as the
 * page's script would. Unlike the other tests, it runs its own LocalThriftServer and points
 * DnsConfig at it, so it can stop the server partway and start a new one. It checks the save
 * button, the commit script, and that the screen closes only when the schedule calls get answers.
 */
package com.cyvofen.main.settings.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.online.server.LocalThriftServer;
import com.cyvofen.online.user_study_api.UserStudyConfig;
import com.veldetro.andriod.card.R;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PISettingsFragmentTest {
    /**
     * The server in use now; it is replaced mid-test, and tearDown stops whichever one is current.
     */
    private LocalThriftServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first search that returns the first WebView under view, or null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page's script calling Android.name(). */
    private static void js(Object bridge, String name) throws Exception {
        // getMethod finds only public methods, so each bridge callback called here must be public
        // and take no arguments; the idle afterwards runs what it posted.
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        method.invoke(bridge);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives up after about 10 seconds (200 tries of 50 ms) without failing; callers assert
     * afterwards, which lets a test also check that finishing did not happen.
     */
    private static void waitFinishing(Activity activity, boolean finishing) throws InterruptedException {
        for (int i = 0; i < 200 && activity.isFinishing() != finishing; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void thePageSavesThroughItsScriptAndTheScreenClosesOnceTheScheduleIsReady() throws Exception {
        server = new LocalThriftServer();
        DnsConfig.getInstance().applyServerInfos(server.hosts());
        server.answer("get_study_config", new UserStudyConfig());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PISettingsActivity.start(caller);
        PISettingsActivity activity = Robolectric.buildActivity(PISettingsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = webView(activity.findViewById(R.id.fragment_container));
        // The loaded URL must contain set_themes.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("set_themes"));
        Object bridge = shadowOf(web).getJavascriptInterface("Android");

        // the page offers its save button, and the button runs the page's commit
        View save = activity.findViewById(R.id.save);
        js(bridge, "onShowConfirm");
        // onShowConfirm brings the save button into place, leaving translationY at 0.
        assertEquals(0f, save.getTranslationY(), 0f);
        save.performClick();
        // The save tap makes the WebView load a javascript: URL that calls commitData in the page.
        assertEquals("javascript:commitData()", shadowOf(web).getLastLoadedUrl());

        // the page has saved but the schedule can't be laid out (no server): the screen stays
        server.stop();
        js(bridge, "onPiSet");
        // Expected to run its full time here, ending with the activity still open.
        waitFinishing(activity, true);
        assertFalse(activity.isFinishing());

        server = new LocalThriftServer();
        // The new server's hosts go to DnsConfig again, with the schedule replies queued this
        // time.
        DnsConfig.getInstance().applyServerInfos(server.hosts());
        server.answer("prepare_schedule", 0);
        server.answer("is_schedule_empty", false);
        js(bridge, "onPiSet");
        waitFinishing(activity, true);
        assertTrue(activity.isFinishing());
    }
}
