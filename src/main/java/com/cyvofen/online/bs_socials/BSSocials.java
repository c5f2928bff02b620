package com.cyvofen.online.bs_socials;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

/**
 * The socials service (/rpc/socials): told of each share that went out (the module it came from,
 * its channel, when).
 */
public class BSSocials {

    public interface Iface {
        boolean send_share_success(BBShareModule module, BBShareChannel channel, long time) throws TException;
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
        public boolean send_share_success(BBShareModule module, BBShareChannel channel, long time) throws TException {
            return Boolean.TRUE.equals(ThriftCalls.call(this, "send_share_success",
                    module.getValue(), channel.getValue(), time));
        }
    }
}
