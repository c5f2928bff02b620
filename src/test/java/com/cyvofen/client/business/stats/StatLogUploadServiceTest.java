/*
 * Tests StatLogUploadService against the inherited LocalServerTest server. Logs are inserted
 * through StatLogHelper with a level and tag, the network is faked as Wi-Fi, LTE or absent, and
 * the upload runs by handling the start intent directly. Results are read from the recorded server
 * calls and from the rows left in the StatLogs provider. On Wi-Fi both logs are expected sent and
 * deleted; on mobile only one of the two, the critical one by the test name, goes and the sent
 * length is charged to a quota; with no network nothing is sent.
 */
package com.cyvofen.client.business.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.cyvofen.client.business.dataset.helpers.PrefReader;
import com.cyvofen.client.business.dataset.provider.DatabaseContract;
import com.cyvofen.online.server.LocalThriftServer;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatLogUploadServiceTest extends LocalServerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Fakes a connected active network with the given type and subtype, such as TYPE_MOBILE with
     * NETWORK_TYPE_LTE.
     */
    private void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    private void log(int level, String tag) {
        StatLogHelper.insertRecord(app, new StatLogRecord(level, tag, "main_study", "click"));
    }

    /**
     * Counts every row in the StatLogs table through the content provider and closes the cursor.
     */
    private int rows() {
        Cursor c = app.getContentResolver().query(DatabaseContract.StatLogs.CONTENT_URI, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Checks that start targets this service, then calls onHandleIntent on the test thread, so the
     * upload has finished before the assertions run.
     */
    private void runUpload() {
        StatLogUploadService.start(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StatLogUploadService.class.getName(), started.getComponent().getClassName());
        StatLogUploadService service = Robolectric.buildService(StatLogUploadService.class, started).create().get();
        service.onHandleIntent(started);
    }

    @Test
    public void onWifiUploadsEveryLogToTheServerAndDeletesThem() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        log(2, "crash");
        log(0, "word_card");

        runUpload();

        List<LocalThriftServer.Call> calls = server.calls();
        // Two logs give two submit_text_json_array calls; the first carries the "action":"click"
        // field and the second starts with "[{", a JSON array of objects.
        assertEquals(2, calls.size());
        assertEquals("/rpc/stats", calls.get(0).service);
        assertEquals("submit_text_json_array", calls.get(0).method);
        assertTrue(((String) calls.get(0).args.get(0)).contains("\"action\":\"click\""));
        assertTrue(((String) calls.get(1).args.get(0)).startsWith("[{"));
        assertEquals(0, rows());
    }

    @Test
    public void onMobileOnlyCriticalLogsGoAndTheQuotaIsCharged() {
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        log(2, "crash");
        log(0, "word_card");

        runUpload();

        assertEquals(1, server.calls().size());
        String sent = (String) server.calls().get(0).args.get(0);
        assertEquals(1, rows());
        // The quota is expected to start at 100 * 1024 * 1024 = 104,857,600 and drop by the sent
        // length minus 2; a 150-character payload would leave 104,857,452.
        assertEquals(100 * 1024 * 1024 - (sent.length() - 2), PrefReader.getInt(app, "global.stat_mobile_quota"));
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how no connection is simulated.
        shadowOf(cm).setActiveNetworkInfo(null);
        log(2, "crash");

        runUpload();

        assertEquals(0, server.calls().size());
        assertEquals(1, rows());
    }
}
