/*
 * Thrift client and server stubs for the quiz server's three calls, built on ThriftStruct's
 * reflective read and write. Client.call writes one CALL message with the next sequence id,
 * flushes it, and then reads one reply. It throws the server's TApplicationException when that
 * reply is an exception. ping, first_entry and submit each wrap their arguments and their result
 * in a small struct for that helper. Processor works the other way: it reads one message,
 * dispatches it by name to an Iface, and writes a REPLY or EXCEPTION carrying the incoming name
 * and sequence id.
 */
package com.cyvofen.online.hero_api;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

/**
 * The quiz server's service, spoken in Thrift messages: ping (the state of the show),
 * first_entry (the player joined) and submit (the player's answer).
 */
public class HeroApi {

    public interface Iface {
        EchoInfo ping() throws TException;

        void first_entry() throws TException;

        void submit(SubmitInfo info) throws TException;
    }

    /**
     * NoArgs has no public fields, so writing it sends an empty struct, and reading it skips every
     * field until the stop marker. It serves both as empty arguments and as an empty result.
     */
    public static class NoArgs extends ThriftStruct {
    }

    /**
     * As the only field, info is numbered 1 by ThriftStruct.
     */
    public static class SubmitArgs extends ThriftStruct {
        public SubmitInfo info;
    }

    /**
     * success is the only field, so ThriftStruct numbers it 1.
     */
    public static class PingResult extends ThriftStruct {
        public EchoInfo success;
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
         * TServiceClient's one-protocol constructor uses prot for both input and output.
         */
        public Client(TProtocol prot) {
            super(prot);
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        private void call(String name, ThriftStruct args, ThriftStruct result) throws TException {
            // seqid_ goes up by one per call, and the reply read next is taken as this call's
            // answer.
            oprot_.writeMessageBegin(new TMessage(name, TMessageType.CALL, ++seqid_));
            args.write(oprot_);
            oprot_.writeMessageEnd();
            // Flushing pushes the buffered call out before the reply is read.
            oprot_.getTransport().flush();

            TMessage msg = iprot_.readMessageBegin();
            // An EXCEPTION reply carries a TApplicationException instead of the result struct. It
            // is read, and the message is closed before throwing, so the input is left at a
            // message boundary.
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            result.read(iprot_);
            iprot_.readMessageEnd();
        }

        @Override
        public EchoInfo ping() throws TException {
            PingResult result = new PingResult();
            call("ping", new NoArgs(), result);
            // A reply without field 1 leaves success null, because read only sets fields that
            // arrive. A missing result therefore becomes MISSING_RESULT rather than a null return.
            if (result.success == null) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "ping failed: unknown result");
            }
            return result.success;
        }

        @Override
        public void first_entry() throws TException {
            // The reply is read into a NoArgs, which discards any fields the server sends.
            call("first_entry", new NoArgs(), new NoArgs());
        }

        @Override
        public void submit(SubmitInfo info) throws TException {
            SubmitArgs args = new SubmitArgs();
            args.info = info;
            call("submit", args, new NoArgs());
        }
    }

    /** Reads one call from in, hands it to the service and writes its reply to out. */
    public static class Processor {
        private final Iface iface;

        public Processor(Iface iface) {
            this.iface = iface;
        }

        public void process(TProtocol in, TProtocol out) throws TException {
            TMessage msg = in.readMessageBegin();
            // result starts as an empty struct, so first_entry and submit reply with no fields.
            ThriftStruct result = new NoArgs();
            TApplicationException error = null;
            // Each case reads the arguments struct before readMessageEnd. An unknown name skips
            // that struct as a whole and answers UNKNOWN_METHOD.
            switch (msg.name) {
                case "ping":
                    new NoArgs().read(in);
                    PingResult ping = new PingResult();
                    ping.success = iface.ping();
                    result = ping;
                    break;
                case "first_entry":
                    new NoArgs().read(in);
                    iface.first_entry();
                    break;
                case "submit":
                    SubmitArgs args = new SubmitArgs();
                    args.read(in);
                    iface.submit(args.info);
                    break;
                default:
                    TProtocolUtil.skip(in, TType.STRUCT);
                    error = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'");
            }
            in.readMessageEnd();
            // The reply echoes the call's name and seqid so the caller can pair it with its
            // request. The type is EXCEPTION only when the method name was unknown.
            out.writeMessageBegin(new TMessage(msg.name, error != null ? TMessageType.EXCEPTION : TMessageType.REPLY, msg.seqid));
            if (error != null) {
                error.write(out);
            } else {
                result.write(out);
            }
            out.writeMessageEnd();
            out.getTransport().flush();
        }
    }
}
