package com.veldetro.andriod.card.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.veldetro.andriod.card.R;
import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.DBHelper;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainIndexPageActivityTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServer.start();
    }

    /** A signed-in user, as the launcher finds one before it hands on to the home screen. */
    static void signIn(String user) {
        L1Screens.layOutDatabases();
        DBHelper users = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/baicizhanuser.db");
        users.setUserLoginParam(user, "session-1", 0, "secret12", "", 1);
        users.close();
        VeldetroApplication.getInstance().regetUserInfo();
    }

    /** The home screen as the launcher starts it for a signed-in user. */
    static MainIndexPageActivity start() {
        signIn("reader@example.com");
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), LoadingPageActivity.MAIN_INDEX_PAGE);
        ActivityController<MainIndexPageActivity> controller =
                Robolectric.buildActivity(MainIndexPageActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return controller.get();
    }

    @Test
    public void theLauncherHandsOnToTheHomeScreenWhichGreetsTheUser() throws Exception {
        MainIndexPageActivity activity = start();

        assertEquals("reader@example.com",
                ((TextView) activity.findViewById(R.id.settingUserNameTextView)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.welcomePaoPaoNotifyTextView)).getText().toString()
                .contains("reader@example.com"));
    }

    @Test
    public void theWordListAndSettingButtonsOpenTheirScreens() throws Exception {
        MainIndexPageActivity activity = start();

        activity.findViewById(R.id.begindisplaywordlist).performClick();
        assertEquals(WordListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.settingnighticon).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult night = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NightModeSetttingActivity.class.getName(), night.intent.getComponent().getClassName());
        assertEquals(108, night.requestCode);

        activity.findViewById(R.id.indexModifyPlanButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult plan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyPlanBookActivity.class.getName(), plan.intent.getComponent().getClassName());
        assertEquals(103, plan.requestCode);
    }
}
