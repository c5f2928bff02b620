/*
 * Checks that UserInfoStore.loadLatestUserInfo reads only the record this app saved in the shared
 * uniform directory on external storage. A copy holding a later sign-in, placed under another
 * package's folder, must be ignored. The record passed in is kept when it is newer than the stored
 * one, and the stored one is returned when it is newer.
 */
package com.cyvofen.client.business.uniuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UserInfoStoreTest {

    @Test
    public void onlyThisAppsOwnSignInIsRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a record with a later sign-in left under another package's folder of the shared directory
        File root = new File(Environment.getExternalStorageDirectory(), "Android/data/com.veldetro.andriod.card/uniform");
        UserInfo other = new UserInfo();
        other.user = "other@mail.example";
        other.lastLoginTime = 4000;
        assertTrue(UserInfoStore.saveUserInfo(app, other));
        File otherDir = new File(root, "com.other.app");
        otherDir.mkdirs();
        // The file saved for other, at time 4000, is copied under com.other.app before mine, at
        // 3000, overwrites this app's own file, so only the foreign copy holds the later time.
        Files.copy(new File(root, app.getPackageName() + "/uniform").toPath(), new File(otherDir, "uniform").toPath());
        UserInfo mine = new UserInfo();
        mine.user = "me@mail.example";
        mine.lastLoginTime = 3000;
        assertTrue(UserInfoStore.saveUserInfo(app, mine));

        // The passed record at 2000 is older than the stored 3000, so the stored record is
        // expected back.
        UserInfo latest = UserInfoStore.loadLatestUserInfo(app, withTime(new UserInfo(), 2000));

        assertEquals("me@mail.example", latest.user);
        // withTime changes and returns the same object, so mine now carries 5000, newer than the
        // stored 3000, and is expected back as the latest.
        assertEquals(mine, UserInfoStore.loadLatestUserInfo(app, withTime(mine, 5000)));
    }

    private static UserInfo withTime(UserInfo info, long time) {
        info.lastLoginTime = time;
        return info;
    }
}
