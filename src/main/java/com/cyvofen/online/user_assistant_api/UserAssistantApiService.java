/*
 * A Thrift client for a single call, get_credit. Iface is the contract callers use. Client
 * implements it by handing the method name to ThriftCalls.call and unboxing the answer to an int.
 * Its Factory builds a Client either from one protocol, used for both reading and writing, or from
 * a separate input and output protocol.
 */
package com.cyvofen.online.user_assistant_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

/**
 * The assistant service (/rpc/assistant): the user's copper coins (get_credit), which the personal
 * panel shows beside its copper row.
 */
public class UserAssistantApiService {

    public interface Iface {
        int get_credit() throws TException;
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

        /** A reply without a result fails, as in thrift. */
        @Override
        public int get_credit() throws TException {
            // The raw answer is checked for null before the cast; a non-null answer that is not an
            // Integer fails with ClassCastException instead.
            Object credit = ThriftCalls.call(this, "get_credit");
            if (credit == null) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "get_credit failed: unknown result");
            }
            return (Integer) credit;
        }
    }
}
