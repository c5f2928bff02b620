/*
 * Tests how Thrift clients are built for a service path. ThriftClientFactory.create wraps an
 * RpcClientBuilder in an Observable, and the resulting client is expected to send the stored
 * user's token as an access_token cookie. RpcClientBuilder resolves hosts through DnsConfig, and
 * prefer(1) is expected to pick the second host in data_dns. A path with no configured service is
 * refused with IllegalArgumentException at build.
 */
package com.cyvofen.client.business.thrift;

import static org.junit.Assert.assertEquals;

import com.cyvofen.client.business.dataset.helpers.AccountUtil;
import com.cyvofen.client.business.dataset.models.UserRecord;
import com.cyvofen.online.bcz_system_api.BczSystemInfos;
import com.cyvofen.online.bs_users.BSUsers;
import com.cyvofen.online.server.LocalThriftServer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThriftClientFactoryTest {

    @Test
    public void theUsersClientCallsTheServerWithTheUsersToken() throws Exception {
        LocalThriftServer server = new LocalThriftServer();
        try {
            DnsConfig.getInstance().applyServerInfos(server.hosts());
            UserRecord user = new UserRecord();
            user.setToken("tok-9");
            // The client is never handed this user, so the cookie checked below has to come from
            // the token stored by this call.
            AccountUtil.updateField(RuntimeEnvironment.getApplication(), user, "token");
            server.answer("get_activity_url", "http://127.0.0.1/a");

            BSUsers.Client client = ThriftClientFactory.<BSUsers.Client>create(new RpcClientBuilder<BSUsers.Client>("/rpc/users"))
                    .toBlocking().first();

            assertEquals("http://127.0.0.1/a", client.get_activity_url());
            assertEquals("access_token=tok-9", server.calls().get(0).cookie);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aServiceIsCalledOnItsMainHostAndOnTheBackupWhenThatIsPreferred() throws Exception {
        LocalThriftServer main = new LocalThriftServer();
        LocalThriftServer backup = new LocalThriftServer();
        try {
            BczSystemInfos infos = main.hosts();
            // The test expects /rpc/users to be served from data_dns: main first, which build uses
            // by default, and backup second, which prefer(1) selects.
            infos.data_dns = Arrays.asList(main.url(), backup.url());
            DnsConfig.getInstance().applyServerInfos(infos);
            main.answer("get_activity_url", "http://127.0.0.1/main");
            backup.answer("get_activity_url", "http://127.0.0.1/backup");

            assertEquals("http://127.0.0.1/main",
                    new RpcClientBuilder<BSUsers.Client>("/rpc/users").build().get_activity_url());
            assertEquals("http://127.0.0.1/backup",
                    new RpcClientBuilder<BSUsers.Client>("/rpc/users").prefer(1).build().get_activity_url());
        } finally {
            main.stop();
            backup.stop();
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void aPathWithoutAServiceIsRefused() throws Exception {
        // No service is configured for /rpc/nowhere, so build is expected to throw before any call
        // is made.
        new RpcClientBuilder<Object>("/rpc/nowhere").build();
    }
}
