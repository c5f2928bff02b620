package com.cyvofen.online.server;

import com.cyvofen.client.business.thrift.ThriftCalls;
import com.cyvofen.online.bcz_system_api.BczSystemInfos;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TMemoryInputTransport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the app's server (its thrift services over HTTP) on this machine: it keeps every
 * call it is sent, with its arguments and the client's cookie, and answers each method from what
 * the test has put in for it (no answer: an empty reply). The client is pointed at it through
 * DnsConfig, with {@link #hosts()}. A GET hands out the file put in under its path (the resource
 * host's media files), or 404.
 */
public class LocalThriftServer {

    public static class Call {
        public final String service;
        public final String method;
        public final List<Object> args;
        public final String cookie;

        Call(String service, String method, List<Object> args, String cookie) {
            this.service = service;
            this.method = method;
            this.args = args;
            this.cookie = cookie;
        }
    }

    private final HttpServer server;
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final Map<String, Object> answers = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    public LocalThriftServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Every service's hosts set to this server.
     */
    public BczSystemInfos hosts() {
        List<String> self = Collections.singletonList(url());
        Map<String, List<String>> other = new HashMap<>();
        for (String name : new String[] {"conan", "notify", "passport", "learn", "assistant",
                "bcz_system", "advertise", "resource", "pk", "hero"}) {
            other.put(name, self);
        }
        return new BczSystemInfos(self, other);
    }

    public void answer(String method, Object result) {
        answers.put(method, result);
    }

    public void putFile(String path, byte[] content) {
        files.put(path, content);
    }

    public List<Call> calls() {
        return calls;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] file = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
            return;
        }
        byte[] body = readAll(exchange.getRequestBody());
        String[] segments = exchange.getRequestURI().getPath().split("/");
        String service = segments.length > 2 ? "/" + segments[1] + "/" + segments[2] : "";
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try {
            TBinaryProtocol in = new TBinaryProtocol(new TMemoryInputTransport(body));
            TMessage msg = in.readMessageBegin();
            Map<Short, Object> fields = ThriftCalls.readStruct(in);
            in.readMessageEnd();
            List<Object> args = new ArrayList<>();
            // Arguments are taken by field ids 1 up to the number of fields read, so with gapped
            // ids (say 1 and 3) args holds field 1 and then null, and field 3 is dropped; a
            // generated Thrift reader would instead keep each field under its own id.
            for (short id = 1; id <= fields.size(); id++) {
                args.add(fields.get(id));
            }
            calls.add(new Call(service, msg.name, args, exchange.getRequestHeaders().getFirst("Cookie")));
            if (msg.type != TMessageType.ONEWAY) {
                TBinaryProtocol out = new TBinaryProtocol(new TIOStreamTransport(reply));
                out.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
                ThriftCalls.writeStruct(out, new Object[] {answers.get(msg.name)}, 0);
                out.writeMessageEnd();
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/x-thrift");
        exchange.sendResponseHeaders(200, reply.size() == 0 ? -1 : reply.size());
        if (reply.size() > 0) {
            OutputStream os = exchange.getResponseBody();
            os.write(reply.toByteArray());
            os.close();
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
