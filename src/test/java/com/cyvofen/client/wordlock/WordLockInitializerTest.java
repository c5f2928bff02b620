/*
 * Checks that WordLockApp.onCreate creates the ThriftRequestManager and Picasso singletons only
 * when the current process is named with the ":wordlock" suffix, and that it then reports the lock
 * process as alive. runAs makes ActivityManager list this process under a chosen name. Reflection
 * first nulls both static singleton fields, so the asserts see only what onCreate made.
 */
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

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WordLockInitializerTest {

    private static void runAs(Application app, String processName) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // The fake entry uses this process's own pid, so a lookup of the current process by pid
        // finds it.
        info.pid = Process.myPid();
        info.processName = processName;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    @Test
    public void theLockProcessGetsImagesAndRequestsWhileTheMainProcessPasses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field requests = ThriftRequestManager.class.getDeclaredField("instance");
        Field images = Picasso.class.getDeclaredField("singleton");
        requests.setAccessible(true);
        images.setAccessible(true);
        // Both fields are static, so they are read and written with a null target.
        requests.set(null, null);
        images.set(null, null);

        runAs(app, "com.veldetro.andriod.card");
        // Under the main process name, onCreate leaves both singletons unset.
        new WordLockApp().onCreate(app);
        assertNull(requests.get(null));
        assertNull(images.get(null));

        runAs(app, "com.veldetro.andriod.card:wordlock");
        new WordLockApp().onCreate(app);
        assertNotNull(requests.get(null));
        assertNotNull(images.get(null));
        assertTrue(WordLockInitializer.isWordLockProcessAlive());
    }
}
