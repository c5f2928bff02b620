/*
 * Client stub for the fights service: Iface declares thirteen calls, and Client implements each
 * one by passing ThriftCalls the method name as a string, the arguments in order, and, for struct
 * or list results, the class to build. Calls that return a plain value go through the untyped call
 * and cast its result, while void calls drop it. Client.Factory makes a Client from a single
 * protocol or from separate input and output protocols.
 */
package com.cyvofen.online.bs_fights;

import com.cyvofen.client.business.thrift.ThriftCalls;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

import java.util.List;

/**
 * The fights (PK) service (/rpc/fights): matching, problems, answers, results and scores.
 */
public class BSFights {

    public interface Iface {
        String promotion() throws TException;

        BBMatchInfo match(BBSelectInfo select) throws TException;

        BBRandomMatchInfo random_match(BBUserInfo me) throws TException;

        int join(BBUserInfo me, BBPosition position) throws TException;

        List<BBProblem> problem(BBUserInfo me, String token) throws TException;

        void ready(BBUserInfo me) throws TException;

        boolean start(BBUserInfo me) throws TException;

        BBSubmitReply submit(BBAnswer answer, String token, int index) throws TException;

        BBResult result(BBUserInfo me) throws TException;

        BBScoreInfo user_score() throws TException;

        List<BBRankInfo> rank() throws TException;

        void heartbeat() throws TException;

        void exit() throws TException;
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
            // The same protocol is used for both input and output.
            super(prot, prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        @Override
        public String promotion() throws TException {
            // The untyped call returns an Object, so a reply of any other type would fail here
            // with a ClassCastException.
            return (String) ThriftCalls.call(this, "promotion");
        }

        @Override
        public BBMatchInfo match(BBSelectInfo select) throws TException {
            return ThriftCalls.call(this, "match", BBMatchInfo.class, select);
        }

        @Override
        public BBRandomMatchInfo random_match(BBUserInfo me) throws TException {
            return ThriftCalls.call(this, "random_match", BBRandomMatchInfo.class, me);
        }

        @Override
        public int join(BBUserInfo me, BBPosition position) throws TException {
            // The Integer from the cast is then unboxed to int for the return value.
            return (Integer) ThriftCalls.call(this, "join", me, position);
        }

        @Override
        public List<BBProblem> problem(BBUserInfo me, String token) throws TException {
            // callList is given BBProblem.class for the list elements; me and token follow in the
            // order the method declares them.
            return ThriftCalls.callList(this, "problem", BBProblem.class, me, token);
        }

        @Override
        public void ready(BBUserInfo me) throws TException {
            // The result of call is discarded, so the caller sees success unless an exception is
            // thrown.
            ThriftCalls.call(this, "ready", me);
        }

        @Override
        public boolean start(BBUserInfo me) throws TException {
            return (Boolean) ThriftCalls.call(this, "start", me);
        }

        @Override
        public BBSubmitReply submit(BBAnswer answer, String token, int index) throws TException {
            // Arguments go in the order answer, token, index; the int index is autoboxed for the
            // call.
            return ThriftCalls.call(this, "submit", BBSubmitReply.class, answer, token, index);
        }

        @Override
        public BBResult result(BBUserInfo me) throws TException {
            return ThriftCalls.call(this, "result", BBResult.class, me);
        }

        @Override
        public BBScoreInfo user_score() throws TException {
            // Takes no arguments beyond the method name and the result class.
            return ThriftCalls.call(this, "user_score", BBScoreInfo.class);
        }

        @Override
        public List<BBRankInfo> rank() throws TException {
            return ThriftCalls.callList(this, "rank", BBRankInfo.class);
        }

        @Override
        public void heartbeat() throws TException {
            ThriftCalls.call(this, "heartbeat");
        }

        @Override
        public void exit() throws TException {
            ThriftCalls.call(this, "exit");
        }
    }
}
