/*
 * Runs MediaUpdatorService through Robolectric as the app would start it and checks how it syncs
 * word media for the current book. setUp stores book id 4 as the user's current book and fakes a
 * connected Wi-Fi network. runService sends the start intent, builds the service from it and pumps
 * the main looper until the service stops itself. The test runs it first with nobody signed in and
 * expects no server calls, then signed in and expects an update query for book 4, a media fetch
 * for only the changed topic, a stored record and audio downloaded only where no local file
 * exists.
 */
package com.cyvofen.client.business.media.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.client.business.dataset.models.WordMediaRecord;
import com.cyvofen.client.business.managers.ActivityGuard;
import com.cyvofen.client.business.prefs.PrefsHelper;
import com.cyvofen.client.business.util.PathUtil;
import com.cyvofen.client.wordlock.data.db.WordLockHelper;
import com.cyvofen.online.resource_api.WordMedia;
import com.cyvofen.online.resource_api.WordMediaUpdateInfo;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaUpdatorServiceTest extends LocalServerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Book id 4 is what the server call arguments and the /fm/4 audio file names are checked
        // against.
        PrefsHelper.putInt(ActivityGuard.userKey("current_book_id"), 4);
        // on Wi-Fi (on 2G the audio is not fetched)
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * start only sends an intent, so it is read back and the service is built from it;
     * startCommand(0, 1) delivers it.
     */
    private void runService() throws Exception {
        MediaUpdatorService.start(app);
        Intent started = shadowOf(app).getNextStartedService();
        MediaUpdatorService service = Robolectric.buildService(MediaUpdatorService.class, started)
                .create().startCommand(0, 1).get();
        // Up to 500 rounds of 10 ms, about 5 s, idling the main looper each time; the assertion
        // after the loop fails if the service never called stopSelf.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Both timestamps get the same value, so one number marks a topic's media as current or
     * changed.
     */
    private static WordMediaUpdateInfo info(int topicId, long updatedAt) {
        WordMediaUpdateInfo info = new WordMediaUpdateInfo();
        info.topic_id = topicId;
        info.tv_updated_at = updatedAt;
        info.poster_updated_at = updatedAt;
        return info;
    }

    @Test
    public void syncsTheBooksChangedWordMediaAndDownloadsItsMissingAudio() throws Exception {
        // The device holds topic 11 at 5, equal to info(11, 5), so only topic 12 at 9 differs and
        // is the one the service should request.
        WordMediaRecord current = new WordMediaRecord();
        current.topicId = 11;
        current.tvupdate = 5;
        current.posterupdate = 5;
        WordLockHelper.insertWordMediaRecords(app, Collections.singletonList(current));
        server.answer("get_word_media_update_info", Arrays.asList(info(11, 5), info(12, 9)));
        WordMedia changed = new WordMedia();
        changed.topic_id = 12;
        changed.tv_uri = "tv/12.mp4";
        changed.tv_updated_at = 9;
        changed.poster_updated_at = 9;
        server.answer("get_media_by_topic_ids", Collections.singletonList(changed));
        // Both audio files are served, but the mp3 already exists on the device holding "old", so
        // only the m4a should be downloaded.
        server.putFile("/fm/4.m4a", "m4a".getBytes(StandardCharsets.UTF_8));
        server.putFile("/fm/4.mp3", "new".getBytes(StandardCharsets.UTF_8));
        File mp3 = new File(PathUtil.BCZ_HOME + "/fm/4.mp3");
        mp3.getParentFile().mkdirs();
        Files.write(mp3.toPath(), "old".getBytes(StandardCharsets.UTF_8));

        // nobody signed in: the service stops without asking the server anything
        runService();
        assertTrue(server.calls().isEmpty());

        UserRecord user = new UserRecord();
        user.setToken("token-3");
        ActivityGuard.getInstance().setCurrentUser(user);
        runService();

        // The signed-out run made no calls, so calls 0 and 1 belong to the signed-in run: the
        // update query for book 4, then the media fetch for the list [12].
        assertEquals(Arrays.asList(4), server.calls().get(0).args);
        assertEquals(Arrays.asList(Arrays.asList(12)), server.calls().get(1).args);
        List<WordMediaRecord> rows = WordLockHelper.queryWordMediaRecords(app, Arrays.asList("12"));
        assertEquals("tv/12.mp4", rows.get(0).getTvpath());
        assertEquals("m4a", new String(Files.readAllBytes(new File(PathUtil.BCZ_HOME + "/fm/4.m4a").toPath()),
                StandardCharsets.UTF_8));
        // a file already on the device is not fetched again
        assertEquals("old", new String(Files.readAllBytes(mp3.toPath()), StandardCharsets.UTF_8));
    }
}
