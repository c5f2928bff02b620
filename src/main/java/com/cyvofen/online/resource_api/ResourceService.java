/*
 * Declares the resource service's four calls and a client that makes them. Iface lists the calls.
 * Client implements each one by handing its Thrift method name, the class it expects back and its
 * arguments to ThriftCalls: call for a single struct, callList for a list. The nested Factory
 * builds a Client over one protocol shared by input and output, or over a separate pair.
 */
package com.cyvofen.online.resource_api;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

import java.util.List;

/**
 * The resource service (/rpc/resource_api): a word's wiki entry, the words' media and when the
 * media of a book's words last changed, and the versions of a book's resources.
 */
public class ResourceService {

    public interface Iface {
        /**
         * The channel travels as its int value, not as the enum.
         */
        TopicResourceV2 get_topic_resource_v2(int topicId, int bookId, GetTopicResourceChannel channel) throws TException;

        /**
         * The result is a list of WordMedia structs, one per returned topic.
         */
        List<WordMedia> get_media_by_topic_ids(List<Integer> topicIds) throws TException;

        /**
         * Gives, for the words of one book, when each word's video and poster last changed.
         */
        List<WordMediaUpdateInfo> get_word_media_update_info(int bookId) throws TException;

        BookResourceUpdateInfo get_book_resource_update_info(int bookId) throws TException;
    }

    /**
     * Holds no state of its own beyond what TServiceClient keeps for the two protocols.
     */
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
         * Uses the one protocol for both reading and writing.
         */
        public Client(TProtocol prot) {
            super(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        @Override
        public TopicResourceV2 get_topic_resource_v2(int topicId, int bookId, GetTopicResourceChannel channel)
                throws TException {
            // channel.getValue() runs before the call, so a null channel throws
            // NullPointerException and nothing is sent.
            return ThriftCalls.call(this, "get_topic_resource_v2", TopicResourceV2.class, topicId, bookId,
                    channel.getValue());
        }

        @Override
        public List<WordMedia> get_media_by_topic_ids(List<Integer> topicIds) throws TException {
            // The whole topicIds list goes across as a single argument, with WordMedia.class as
            // the element type callList returns.
            return ThriftCalls.callList(this, "get_media_by_topic_ids", WordMedia.class, topicIds);
        }

        @Override
        public List<WordMediaUpdateInfo> get_word_media_update_info(int bookId) throws TException {
            return ThriftCalls.callList(this, "get_word_media_update_info", WordMediaUpdateInfo.class, bookId);
        }

        @Override
        public BookResourceUpdateInfo get_book_resource_update_info(int bookId) throws TException {
            // A single struct comes back, typed by BookResourceUpdateInfo.class.
            return ThriftCalls.call(this, "get_book_resource_update_info", BookResourceUpdateInfo.class, bookId);
        }
    }
}
