/*
 * Client stub for the system service: Iface declares the two calls, and Client implements them
 * over Thrift protocols by passing ThriftCalls the method name, the result type and any argument.
 * Client.Factory builds a Client from one protocol or from separate input and output protocols.
 */
package com.cyvofen.online.bcz_system_api;

import com.cyvofen.client.business.rx.BczNavTabInfos;
import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

import java.util.List;

/**
 * The system service (/rpc/bcz_system): whether a newer version of the app is out, and the notices
 * of the app's tabs.
 */
public class BczSystemApiService {

    public interface Iface {
        BczVersionInfo check_new_version(BczAppInfo app_info) throws TException;

        List<BczNavTabInfos.BczNavInfo> get_nav_tab_infos() throws TException;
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
            // One protocol serves both for writing requests and for reading replies.
            super(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        @Override
        public BczVersionInfo check_new_version(BczAppInfo app_info) throws TException {
            // No cast is needed because the result class is passed in.
            return ThriftCalls.call(this, "check_new_version", BczVersionInfo.class, app_info);
        }

        @Override
        public List<BczNavTabInfos.BczNavInfo> get_nav_tab_infos() throws TException {
            // callList is given the element class because the reply is a list of nav infos; no
            // arguments follow the method name.
            return ThriftCalls.callList(this, "get_nav_tab_infos", BczNavTabInfos.BczNavInfo.class);
        }
    }
}
