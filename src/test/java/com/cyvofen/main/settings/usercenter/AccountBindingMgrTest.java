package com.cyvofen.main.settings.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.online.server.LocalThriftServer;
import com.cyvofen.online.unified_user_service.AccountBindInfo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class AccountBindingMgrTest {
    private LocalThriftServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalThriftServer();
        DnsConfig.getInstance().applyServerInfos(server.hosts());
        AccountBindingMgr.inst().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bindsAPhoneAndLoadsTheBoundAccountsAgain() {
        AccountBindInfo phone = new AccountBindInfo();
        phone.type = "phone";
        phone.unionid = "13800000000";
        server.answer("get_bind_info", Collections.singletonList(phone));

        assertFalse(AccountBindingMgr.inst().isLoaded());
        TestSubscriber<Boolean> bound = new TestSubscriber<>();
        AccountBindingMgr.inst().bindPhone(null, "13800000000", "1234", null).subscribe(bound);
        bound.awaitTerminalEvent();
        bound.assertValue(true);

        assertEquals("bind_phone_v2", server.calls().get(0).method);
        assertEquals(Arrays.<Object>asList("13800000000", "1234"), server.calls().get(0).args);
        assertTrue(AccountBindingMgr.inst().isLoaded());
        assertEquals("13800000000", AccountBindingMgr.inst().getBindInfo("phone").unionid);
        assertNull(AccountBindingMgr.inst().getBindInfo("weixin"));
    }

    @Test
    public void bindingWeixinWithoutTheAppFailsAsASignInError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSubscriber<Void> bound = new TestSubscriber<>();
        AccountBindingMgr.inst().bind("weixin", activity).subscribe(bound);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        bound.awaitTerminalEvent();
        assertEquals(AccountBindingMgr.AuthExcetption.class, bound.getOnErrorEvents().get(0).getClass());
        assertTrue(server.calls().isEmpty());
    }
}
