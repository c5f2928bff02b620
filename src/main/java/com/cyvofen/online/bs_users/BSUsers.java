/*
 * Client for two users service calls, each a single ThriftCalls.call whose Object reply is cast to
 * the declared type. One call returns the activity page's URL as a String, and the other returns
 * the status of a word feedback as an int. Factory makes a Client from one protocol or from an
 * input and output pair.
 */
package com.cyvofen.online.bs_users;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

/**
 * The users service (/rpc/users).
 */
public class BSUsers {

    public interface Iface {
        String get_activity_url() throws TException;

        int add_word_friend_feedback(int word_id, String content) throws TException;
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
        public String get_activity_url() throws TException {
            return (String) ThriftCalls.call(this, "get_activity_url");
        }

        @Override
        public int add_word_friend_feedback(int word_id, String content) throws TException {
            // Unboxing the Integer means a null reply throws NullPointerException instead of
            // returning a status.
            return (Integer) ThriftCalls.call(this, "add_word_friend_feedback", word_id, content);
        }
    }
}
