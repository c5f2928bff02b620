/*
 * Client of the social service's remote calls, where each Iface method becomes one named Thrift
 * call through ThriftCalls. The three list replies go through callList with their element class,
 * and the rest go through call. Boolean replies are reduced to false unless the server answers
 * Boolean true, and share reports send their enums as int values. Factory builds a Client on one
 * protocol used for both directions, or on a separate input and output pair.
 */
package com.cyvofen.online.bs_socials;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

import java.util.List;

/**
 * The social service (/rpc/socials): the friend requests and answers sent to the user, accepting
 * or ignoring a request, the friends' feed, the discovery page's entries, and a share's report.
 */
public class BSSocials {

    public interface Iface {
        List<BBFriendMsg> get_friend_msgs() throws TException;

        void accept_friend(long msg_id, String publickey) throws TException;

        void ignore_friend(long msg_id) throws TException;

        boolean has_new_friend_msg() throws TException;

        boolean has_new_feed() throws TException;

        List<BBFeed> get_feeds() throws TException;

        List<BBDiscoveryApp> get_discovery_apps() throws TException;

        boolean send_share_success(BBShareModule module, BBShareChannel channel, long timestamp) throws TException;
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
         * One protocol serves both for writing calls and for reading replies.
         */
        public Client(TProtocol prot) {
            super(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        @Override
        public List<BBFriendMsg> get_friend_msgs() throws TException {
            return ThriftCalls.callList(this, "get_friend_msgs", BBFriendMsg.class);
        }

        @Override
        public void accept_friend(long msg_id, String publickey) throws TException {
            // The friend request's id and the public key go as the call's two arguments, in this
            // order.
            ThriftCalls.call(this, "accept_friend", msg_id, publickey);
        }

        @Override
        public void ignore_friend(long msg_id) throws TException {
            ThriftCalls.call(this, "ignore_friend", msg_id);
        }

        @Override
        public boolean has_new_friend_msg() throws TException {
            // Boolean.TRUE.equals turns a null or non-Boolean reply into false rather than
            // throwing, so a missing answer reads as no new message.
            return Boolean.TRUE.equals(ThriftCalls.call(this, "has_new_friend_msg"));
        }

        @Override
        public boolean has_new_feed() throws TException {
            return Boolean.TRUE.equals(ThriftCalls.call(this, "has_new_feed"));
        }

        @Override
        public List<BBFeed> get_feeds() throws TException {
            return ThriftCalls.callList(this, "get_feeds", BBFeed.class);
        }

        @Override
        public List<BBDiscoveryApp> get_discovery_apps() throws TException {
            return ThriftCalls.callList(this, "get_discovery_apps", BBDiscoveryApp.class);
        }

        @Override
        public boolean send_share_success(BBShareModule module, BBShareChannel channel, long timestamp)
                throws TException {
            // The enums travel as their getValue ints, so SHARE_MODULE_DAKA goes as 1. A null
            // module or channel throws NullPointerException while the arguments are evaluated,
            // before anything is sent.
            return Boolean.TRUE.equals(ThriftCalls.call(this, "send_share_success", module.getValue(),
                    channel.getValue(), timestamp));
        }
    }
}
