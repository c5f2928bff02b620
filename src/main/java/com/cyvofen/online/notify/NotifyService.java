/*
 * Client for three notify service calls, each a single ThriftCalls.call given the class to build
 * its reply as. Two calls return the latest notification result, one of them with the device info
 * sent along. The third returns the user's reminder settings. Factory builds a Client on one
 * protocol used both ways, or on an input and output pair.
 */
package com.cyvofen.online.notify;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

/**
 * The notify service (/rpc/notify).
 */
public class NotifyService {

    public interface Iface {
        NotifyResult get_latest_notify() throws TException;

        NotifyResult get_latest_notify_v2(AdDeviceInfo device_info) throws TException;

        UserRemindInfo get_remind_info() throws TException;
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
        public NotifyResult get_latest_notify() throws TException {
            return ThriftCalls.call(this, "get_latest_notify", NotifyResult.class);
        }

        @Override
        public NotifyResult get_latest_notify_v2(AdDeviceInfo device_info) throws TException {
            // The device info goes after the reply class, as the call's only argument.
            return ThriftCalls.call(this, "get_latest_notify_v2", NotifyResult.class, device_info);
        }

        @Override
        public UserRemindInfo get_remind_info() throws TException {
            // The reply class here is UserRemindInfo, which holds the two reminder flags, unlike
            // the NotifyResult of the other two calls.
            return ThriftCalls.call(this, "get_remind_info", UserRemindInfo.class);
        }
    }
}
