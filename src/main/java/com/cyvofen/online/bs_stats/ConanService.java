/*
 * Client for the stats service's single one-way call, which uploads stat logs as text, in a
 * compressed JSON form and with a client id. submit_text_json_array only forwards to
 * send_submit_text_json_array, which hands the three strings to ThriftCalls.sendOneway and reads
 * nothing back.
 */
package com.cyvofen.online.bs_stats;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

/**
 * The stats service (/rpc/stats): takes batches of stat logs, as a JSON array and compressed,
 * with no reply.
 */
public class ConanService {

    public interface Iface {
        void submit_text_json_array(String text, String compressed_json, String client_id) throws TException;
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

        /**
         * The single protocol is used for both directions.
         */
        public Client(TProtocol prot) {
            super(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        @Override
        public void submit_text_json_array(String text, String compressed_json, String client_id) throws TException {
            send_submit_text_json_array(text, compressed_json, client_id);
        }

        public void send_submit_text_json_array(String text, String compressed_json, String client_id) throws TException {
            // No receive step follows the send, so the Iface method returns as soon as this call
            // does.
            ThriftCalls.sendOneway(this, "submit_text_json_array", text, compressed_json, client_id);
        }
    }
}
