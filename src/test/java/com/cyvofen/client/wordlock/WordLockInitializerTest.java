package com.cyvofen.client.wordlock;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WordLockInitializerTest {

    private static void runAs(Application app, String processName) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = processName;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    @Test
    public void theLockProcessGetsImagesAndRequestsWhileTheMainProcessPasses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application started in the main process: nothing of the word lock's was set up.
        assertNull(ThriftRequestManager.getInstance());

        runAs(app, "com.veldetro.andriod.card:wordlock");
        new WordLockApp().onCreate(app);

        assertNotNull(ThriftRequestManager.getInstance());
        java.lang.reflect.Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        assertNotNull(singleton.get(null));
        assertTrue(WordLockInitializer.isWordLockProcessAlive());
    }
}
