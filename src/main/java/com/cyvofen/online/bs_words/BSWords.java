/*
 * Client for the words service's get_word_package call, which asks for the word packages of the
 * given topic ids in one book. ThriftCalls.callList sends the id list and the book id, and it is
 * given BBWordPackage as the class to build each item of the reply list.
 */
package com.cyvofen.online.bs_words;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

import java.util.List;

/**
 * The words service (/rpc/words): the packages of words of a book.
 */
public class BSWords {

    public interface Iface {
        List<BBWordPackage> get_word_package(List<Integer> topicIds, int bookId) throws TException;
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
        public List<BBWordPackage> get_word_package(List<Integer> topicIds, int bookId) throws TException {
            // The arguments go in the order topicIds, then bookId, after the element class that
            // callList uses for each reply item.
            return ThriftCalls.callList(this, "get_word_package", BBWordPackage.class, topicIds, bookId);
        }
    }
}
