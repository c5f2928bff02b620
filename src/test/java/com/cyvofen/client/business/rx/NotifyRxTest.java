/*
 * Checks NotifyRx.fetchLatestNotify against a LocalThriftServer that DnsConfig is pointed at. The
 * first test expects the answered NotifyResult to arrive with its fields intact, the call to go to
 * /rpc/notify and the given token to travel as an access_token cookie. The second maps the notify
 * service to a local address the test expects to be unreachable and requires the Observable to end
 * in an error.
 */
package com.cyvofen.client.business.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.online.notify.Notify;
import com.cyvofen.online.notify.NotifyResult;
import com.cyvofen.online.server.LocalThriftServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyRxTest {

    @Test
    public void fetchesTheLatestNotificationWithTheGivenToken() throws Exception {
        LocalThriftServer server = new LocalThriftServer();
        try {
            // Hosts are applied before the call so the client resolves the notify service to the
            // local server; finally stops the server even when an assertion fails.
            DnsConfig.getInstance().applyServerInfos(server.hosts());
            NotifyResult answer = new NotifyResult();
            answer.notify = new Notify();
            answer.notify.title = "New book";
            answer.notify.url = "http://www.app.example/notice/3";
            answer.reddot = 1;
            server.answer("get_latest_notify", answer);

            NotifyResult result = NotifyRx.fetchLatestNotify(RuntimeEnvironment.getApplication(), "tok-1")
                    .toBlocking().first();

            assertEquals("New book", result.notify.title);
            assertEquals("http://www.app.example/notice/3", result.notify.url);
            assertEquals(1, result.reddot);
            // A field left unset in the answer is expected to still be null after the round trip.
            assertNull(result.emergency);
            assertEquals("/rpc/notify", server.calls().get(0).service);
            assertEquals("access_token=tok-1", server.calls().get(0).cookie);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aServerThatCannotBeReachedEndsInAnError() {
        DnsConfig.getInstance().applyServerInfos(new com.cyvofen.online.bcz_system_api.BczSystemInfos(null,
                java.util.Collections.singletonMap("notify", java.util.Collections.singletonList("http://127.0.0.1:1"))));
        try {
            NotifyRx.fetchLatestNotify(RuntimeEnvironment.getApplication(), "tok-1").toBlocking().first();
            // assertTrue(false) throws AssertionError, which is not a RuntimeException, so it
            // escapes the catch below and fails the test when no error arrives.
            assertTrue("no error", false);
        } catch (RuntimeException expected) {
            // the failure reached the subscriber
        }
    }
}
