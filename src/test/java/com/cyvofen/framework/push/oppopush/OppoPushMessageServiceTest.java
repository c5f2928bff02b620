/*
 * Starts the message services directly with built intents and compares every line they logged
 * under the service tag, in order. The main service logs "processMessage" plus the content for the
 * "app" and "spt" types and nothing for "command". The two pass-through services each log the
 * DataMessage they build from the content extra.
 */
package com.cyvofen.framework.push.oppopush;

import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Intent;

import com.heytap.mcssdk.PushService;
import com.heytap.msp.push.service.DataMessageCallbackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OppoPushMessageServiceTest {

    /**
     * Collects the messages under OppoPushMessageService.TAG, oldest first; the pass-through
     * services are checked through this same list, so they log under that tag too.
     */
    private static List<String> logs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(OppoPushMessageService.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Wraps the extras in an explicit intent for the service class, then runs create and one
     * startCommand with start id 1; each call builds a new service instance.
     */
    private static <T extends Service> void start(Class<T> service, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service).putExtras(extras);
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    @Test
    public void appAndDataMessagesAreLogged() {
        start(OppoPushMessageService.class, new Intent()
                .putExtra(PushService.EXTRA_TYPE, "app").putExtra(PushService.EXTRA_CONTENT, "daily"));
        start(OppoPushMessageService.class, new Intent()
                .putExtra(PushService.EXTRA_TYPE, "spt").putExtra(PushService.EXTRA_CONTENT, "spt-1"));
        // command messages are left to the SDK
        start(OppoPushMessageService.class, new Intent()
                .putExtra(PushService.EXTRA_TYPE, "command").putExtra(PushService.EXTRA_CONTENT, "reg"));
        // Exactly two lines: the command message added none.
        assertEquals("[processMessage daily, processMessage spt-1]", logs().toString());
    }

    @Test
    public void passThroughServicesLogTheMessage() {
        start(AppPushMessageService.class, new Intent()
                .putExtra(DataMessageCallbackService.EXTRA_CONTENT, "a"));
        start(PushMessageService.class, new Intent()
                .putExtra(DataMessageCallbackService.EXTRA_CONTENT, "b"));
        // Each service logs the message it built, whose text form wraps the content as
        // DataMessage{content='...'}.
        assertEquals("[msg DataMessage{content='a'}, msg DataMessage{content='b'}]", logs().toString());
    }
}
