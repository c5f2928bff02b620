/*
 * Exercises AccountBindingMgr directly against the local server. bindInfo() loads get_bind_infos
 * into a map keyed by account type and marks the manager loaded. unbind sends unbind_account with
 * the type, after which there is no entry for it. With the server stopped, the failure comes out
 * of the blocking call as a RuntimeException whose cause is the TException, and the manager stays
 * unloaded.
 */
package com.cyvofen.main.settings.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvofen.online.unified_user_service.UserBindInfo;
import com.veldetro.andriod.card.testing.LocalServerTest;

import org.apache.thrift.TException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountBindingMgrTest extends LocalServerTest {
    @After
    public void tearDown() {
        // Clears the singleton so the next test starts unloaded.
        AccountBindingMgr.inst().clear();
    }

    private static UserBindInfo bound(String type, String unionid, String nickname) {
        UserBindInfo info = new UserBindInfo();
        info.type = type;
        info.unionid = unionid;
        info.nickname = nickname;
        return info;
    }

    @Test
    public void loadsTheBoundAccountsAndUnbindsOne() {
        AccountBindingMgr mgr = AccountBindingMgr.inst();
        // A cleared manager reports not loaded and has no entries.
        assertFalse(mgr.isLoaded());
        assertNull(mgr.getBindInfo("qq"));

        server.answer("get_bind_infos", Arrays.asList(bound("phone", "13700000000", null), bound("qq", "qq-1", "Cat")));
        // toBlocking().single() waits for the one emitted map; getAllBindInfos afterwards returns
        // an equal map.
        Map<String, AccountBindingMgr.BindInfo> infos = mgr.bindInfo().toBlocking().single();
        assertTrue(mgr.isLoaded());
        assertEquals(infos, mgr.getAllBindInfos());
        assertEquals("Cat", mgr.getBindInfo("qq").nickname);
        assertEquals("13700000000", mgr.getBindInfo("phone").unionid);

        server.answer("get_bind_infos", Collections.singletonList(bound("phone", "13700000000", null)));
        mgr.unbind("qq").toBlocking().single();
        // Call 0 was get_bind_infos, so call 1 is the unbind, with the type as its only argument.
        assertEquals("unbind_account", server.calls().get(1).method);
        assertEquals(Collections.<Object>singletonList("qq"), server.calls().get(1).args);
        assertNull(mgr.getBindInfo("qq"));
    }

    @Test
    public void aServiceFailureReachesTheSubscriberAsTheCause() {
        // With the server stopped, the unbind request cannot get an answer.
        server.stop();
        try {
            AccountBindingMgr.inst().unbind("qq").toBlocking().single();
            // Reached only if single() returned a value.
            throw new AssertionError("the unbind went through");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof TException);
        }
        assertFalse(AccountBindingMgr.inst().isLoaded());
    }
}
