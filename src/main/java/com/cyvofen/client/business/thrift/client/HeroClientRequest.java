package com.cyvofen.client.business.thrift.client;

import com.cyvofen.client.business.thrift.builder.ThriftClientBuilder;
import com.cyvofen.online.hero_api.HeroApi;

import org.apache.thrift.transport.TTransportException;

/**
 * A call to the quiz show's HeroApi: makes its client.
 */
public class HeroClientRequest {

    public HeroApi.Client createClient() throws TTransportException {
        return new ThriftClientBuilder<HeroApi.Client>()
                .setClientType(ThriftClientBuilder.CLIENT_HERO)
                .build();
    }
}
