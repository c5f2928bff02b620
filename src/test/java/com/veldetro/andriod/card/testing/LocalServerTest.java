package com.veldetro.andriod.card.testing;

import com.cyvofen.client.business.thrift.DnsConfig;
import com.cyvofen.online.server.LocalThriftServer;

import org.junit.After;
import org.junit.Before;

/**
 * A test with the app's server replaced on this machine: before each test a LocalThriftServer
 * starts and the client is pointed at it; after it, the server stops.
 */
public abstract class LocalServerTest {
    protected LocalThriftServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalThriftServer();
        DnsConfig.getInstance().applyServerInfos(server.hosts());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
