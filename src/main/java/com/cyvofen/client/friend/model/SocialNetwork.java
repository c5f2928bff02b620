package com.cyvofen.client.friend.model;

import com.cyvofen.client.business.thrift.ThriftRequest;
import com.cyvofen.client.business.thrift.ThriftRequestManager;
import com.cyvofen.online.bs_socials.BSSocials;

import org.apache.thrift.TServiceClient;

/**
 * The friend pages' calls to the social service: each runs on the request queue under the
 * caller's tag (so the caller can cancel them) and answers its listener on the main thread.
 */
public final class SocialNetwork {

    public static final String SERVICE_PATH = "/rpc/socials";

    public interface Listener<T> {
        void onResult(T result);

        void onError(Exception e);
    }

    private interface Call<T> {
        T run(BSSocials.Client client) throws Exception;
    }

    private SocialNetwork() {
    }

    private static <T> void send(String tag, final Listener<T> listener, final Call<T> call) {
        ThriftRequestManager.getInstance().enqueue(new ThriftRequest<TServiceClient, T>(SERVICE_PATH, tag) {
            @Override
            protected T doInBackground(TServiceClient client) throws Exception {
                return call.run((BSSocials.Client) client);
            }

            @Override
            protected void onResult(T result) {
                listener.onResult(result);
            }

            @Override
            protected void onError(Exception e) {
                listener.onError(e);
            }
        });
    }

    /** The friend requests and answers sent to the user (a list of BBFriendMsg). */
    public static void fetchNotifications(String tag, Listener listener) {
        send(tag, listener, new Call<Object>() {
            @Override
            public Object run(BSSocials.Client client) throws Exception {
                return client.get_friend_msgs();
            }
        });
    }

    public static void accept(String tag, final long msgId, final String publickey, Listener<Void> listener) {
        send(tag, listener, new Call<Void>() {
            @Override
            public Void run(BSSocials.Client client) throws Exception {
                client.accept_friend(msgId, publickey);
                return null;
            }
        });
    }

    public static void ignore(String tag, final long msgId, Listener<Void> listener) {
        send(tag, listener, new Call<Void>() {
            @Override
            public Void run(BSSocials.Client client) throws Exception {
                client.ignore_friend(msgId);
                return null;
            }
        });
    }

    /** Whether friend messages came since the user last read them (a Boolean). */
    public static void checkHasNewNotifications(String tag, Listener listener) {
        send(tag, listener, new Call<Object>() {
            @Override
            public Object run(BSSocials.Client client) throws Exception {
                return client.has_new_friend_msg();
            }
        });
    }

    /** Whether the friends' feed has entries the user has not seen (a Boolean). */
    public static void checkHasNewFeed(String tag, Listener listener) {
        send(tag, listener, new Call<Object>() {
            @Override
            public Object run(BSSocials.Client client) throws Exception {
                return client.has_new_feed();
            }
        });
    }

    /** The friends' feed, newest first (a list of BBFeed). */
    public static void fetchFeeds(String tag, Listener listener) {
        send(tag, listener, new Call<Object>() {
            @Override
            public Object run(BSSocials.Client client) throws Exception {
                return client.get_feeds();
            }
        });
    }
}
