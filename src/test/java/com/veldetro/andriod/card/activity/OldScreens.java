package com.veldetro.andriod.card.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldetro.andriod.card.VeldetroApplication;
import com.veldetro.andriod.card.util.ConstantsUtil;
import com.veldetro.andriod.card.util.CopyResourceFileUtil;
import com.veldetro.andriod.card.util.DBHelper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the old screen tests share: the databases the launcher lays out, and waiting for a reply. */
final class OldScreens {

    private OldScreens() {
    }

    /** Lays out the app's databases as the launcher does. */
    static void layOutDatabases() {
        CopyResourceFileUtil.copyAPKResourceToSD(VeldetroApplication.getInstance());
    }

    /** Lays out the app's databases and opens the notice database. */
    static DBHelper openNoticeDatabase() {
        VeldetroApplication app = VeldetroApplication.getInstance();
        layOutDatabases();
        DBHelper notices = new DBHelper(ConstantsUtil.getSDAbsolutePath() + "cyvofen/baicizhaneverynotice.sqlite");
        app.setTopicEveryNoticeDBManager(notices);
        return notices;
    }

    /** Runs the main looper, its clock too, until the condition holds (a worker thread's reply arrived), or 10 s. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
