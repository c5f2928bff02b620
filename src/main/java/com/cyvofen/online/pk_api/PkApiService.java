/*
 * Client for two PK service calls made through ThriftCalls. One returns the offline PK page's
 * address as a plain string, and the other returns a RankPkEntry struct. Factory makes a Client
 * from a single protocol or from an input and output pair.
 */
package com.cyvofen.online.pk_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

/**
 * The PK service (/rpc/pk): the addresses of the offline PK page and of the ranked PK.
 */
public class PkApiService {

    public interface Iface {
        String get_pk_address() throws TException;

        RankPkEntry get_rank_pk_address() throws TException;
    }

    public static class Client extends TServiceClient implements Iface {
        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                return new Client(prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        public Client(TProtocol prot) {
            super(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        @Override
        public String get_pk_address() throws TException {
            // The untyped call's Object reply is cast to String, and a reply of another type
            // throws ClassCastException.
            return (String) ThriftCalls.call(this, "get_pk_address");
        }

        @Override
        public RankPkEntry get_rank_pk_address() throws TException {
            // Passing RankPkEntry.class gives the call the type of the reply, so no cast is needed
            // here.
            return ThriftCalls.call(this, "get_rank_pk_address", RankPkEntry.class);
        }
    }
}
