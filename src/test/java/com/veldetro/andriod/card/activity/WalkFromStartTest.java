/*
 * Drives the app from its launcher entry to the plan book by synthetic touches, checking each
 * screen's layout along the way. touch taps a view at the centre of its on-screen rectangle and
 * idles the main looper. next waits for whatever the previous screen started, builds it from that
 * same intent and checks its layout. assertAllOnScreen walks the view tree recursively.
 */
package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.testing.MainLooper;
import com.veldetro.andriod.card.util.thread.UpdateInfoFromInternetThread;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import appserver.AppServer;

/**
 * The way in from the launcher on a phone of 360 by 740 dp, by touch: the intro, the mail login, the
 * old home and its plans. On each screen every control and text shown has a size and lies whole on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The login stub answers success with a session token and is_new_user 0, the answer after
        // which the walk expects the home screen.
        AppServer.start().route("/api/login.json",
                request -> "{\"success\":1,\"access_token\":\"session-7\",\"is_new_user\":0}");
    }

    @After
    public void relax() {
        // the app's network set-up makes a leaked database object end the process
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    @Test
    public void theLauncherLeadsByTouchToTheHomeThatGreetsTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The activity is resolved through the package manager, so the test fails if the
        // manifest's launcher entry stops naming the loading screen.
        launch.setClassName(app, app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        assertEquals(LoadingPageActivity.class.getName(), launch.getComponent().getClassName());
        Activity intro = next(Robolectric.buildActivity(LoadingPageActivity.class, launch).setup().get(),
                IntroducePageActivity.class);

        Activity login = next(touch(intro, R.id.intronormallogin), NormalLoginPageActivity.class);
        type(login, R.id.userregistermail, "reader@example.com");
        type(login, R.id.userregisterpassword, "secret12");
        MainIndexPageActivity home = next(touch(login, R.id.logindone), MainIndexPageActivity.class);

        // The wait also holds until no UpdateInfoFromInternetThread is alive, so that no update
        // thread is still running when the home layout is checked.
        MainLooper.waitFor(() -> ((TextView) home.findViewById(R.id.welcomePaoPaoNotifyTextView)).getText().toString()
                .contains("reader@example.com") && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread instanceof UpdateInfoFromInternetThread));
        assertEquals("reader@example.com", ((TextView) home.findViewById(R.id.settingUserNameTextView)).getText().toString());
        assertAllOnScreen(home, home.getWindow().getDecorView());
        next(touch(home, R.id.indexModifyPlanButton), MyPlanBookActivity.class);
    }

    /** The screen that the activity started, once it did, started and checked. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Polls until the previous screen has started something; peek leaves the intent queued for
        // the next line to take.
        MainLooper.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent carries its extras into the new screen, as a real
        // start would.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertAllOnScreen(activity, activity.getWindow().getDecorView());
        return activity;
    }

    /** A finger's tap at the middle of the view as the screen shows it. */
    private static Activity touch(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Scrolls any scrolling parent so the whole view is in view before its visible rectangle
        // is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share one time and the same centre point, so the pair is a tap and not a
            // move.
            MotionEvent event = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        // Lets work posted by the click, such as starting an activity, run before the caller goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The field, touched, takes the typing. */
    private static void type(Activity activity, int id, String text) {
        EditText field = touch(activity, id).findViewById(id);
        // Focus proves the tap landed on the field and not on some view lying above it.
        assertTrue(field.hasFocus());
        field.setText(text);
    }

    /** Each control and text shown, brought into view as a user scrolls to it, has a size and lies whole in the content. */
    private static void assertAllOnScreen(Activity activity, View view) {
        // A hidden view is skipped along with all its children, since isShown is false for
        // everything under a hidden parent.
        if (!view.isShown()) {
            return;
        }
        if (view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() == View.NO_ID ? String.valueOf(((TextView) view).getText())
                    : view.getResources().getResourceEntryName(view.getId());
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            Rect shown = new Rect();
            Rect content = new Rect();
            activity.findViewById(android.R.id.content).getGlobalVisibleRect(content);
            assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            // The visible part must lie inside the content frame and match the view's full width
            // and height, so a view cut off by the screen edge or by a scrolling parent fails.
            assertTrue(name + " is off the screen", view.getGlobalVisibleRect(shown) && content.contains(shown)
                    && shown.width() == view.getWidth() && shown.height() == view.getHeight());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertAllOnScreen(activity, ((ViewGroup) view).getChildAt(i));
        }
    }
}
