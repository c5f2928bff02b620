/*
 * Client for two study service calls made through ThriftCalls. cancel_pi takes no arguments and
 * its reply is ignored. save_vocab_info_v2 sends a reading test's figures and returns the server's
 * int status. Factory builds a Client on one protocol used both ways, or on a separate input and
 * output pair.
 */
package com.cyvofen.online.bs_studys;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

/**
 * The study service (/rpc/studys): ends the user's personal word pack customization, keeps the
 * results of the reading vocabulary test.
 */
public class BSStudys {

    public interface Iface {
        void cancel_pi() throws TException;

        /** Keeps a reading test's result: the vocabulary, the questions asked, the answers; a status. */
        int save_vocab_info_v2(int vocabulary, int questionCount, String extraWords, String extraRange,
                boolean anomaly) throws TException;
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
        public void cancel_pi() throws TException {
            // The call's return value is discarded.
            ThriftCalls.call(this, "cancel_pi");
        }

        @Override
        public int save_vocab_info_v2(int vocabulary, int questionCount, String extraWords, String extraRange,
                boolean anomaly) throws TException {
            // The five arguments are sent in the declared order, with anomaly last.
            Object status = ThriftCalls.call(this, "save_vocab_info_v2", vocabulary, questionCount, extraWords,
                    extraRange, anomaly);
            // A null reply becomes status 0, and a reply that is not an Integer fails the cast
            // with ClassCastException.
            return status == null ? 0 : (Integer) status;
        }
    }
}
