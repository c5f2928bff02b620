package com.cyvofen.online.hero_api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TIOStreamTransport;
import org.apache.thrift.transport.TMemoryInputTransport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the quiz show's server (the app's own server, which is not here): a HeroApi
 * service over HTTP on this machine, for one player. The show's host drives it (count down, ask,
 * reveal, finish); it keeps what the player sends (entries, answers) and answers each ping with
 * the state of the show made from that: the topic, the player's answer and standing, the use of
 * a revival card on a wrong answer, the result.
 */
public class HeroServer implements HeroApi.Iface {

    private HttpServer http;

    private SysStatus status = SysStatus.COUNT_DOWN;
    private long beginTime;
    private long endTime;
    private long lateTime;
    private int totalOnline = 1;

    private TopicInfo topic;
    private int correctIndex;
    private int[] optCount = new int[0];

    private UserStatus userStatus = UserStatus.ONGOING;
    private int revivalCards;
    private boolean cardUsable = true;

    private ScoreInfo score;
    private LiveInfo live;
    private VideoInfo video;

    private int firstEntries;
    private final List<SubmitInfo> submits = new ArrayList<>();
    private int pings;

    /** Starts serving on a free port of this machine and gives its address, e.g. http://127.0.0.1:41234. */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/rpc/hero_api", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] request = readAll(exchange.getRequestBody());
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try {
            new HeroApi.Processor(this).process(
                    new TBinaryProtocol(new TMemoryInputTransport(request)),
                    new TBinaryProtocol(new TIOStreamTransport(reply)));
        } catch (TException e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/x-thrift");
        exchange.sendResponseHeaders(200, reply.size());
        OutputStream out = exchange.getResponseBody();
        out.write(reply.toByteArray());
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    // the show's host

    /** The show starts at beginTime (server time); players who come after lateTime only watch. */
    public synchronized void countDown(long beginTime, long lateTime) {
        this.status = SysStatus.COUNT_DOWN;
        this.beginTime = beginTime;
        this.lateTime = lateTime;
    }

    public synchronized void setTotalOnline(int totalOnline) {
        this.totalOnline = totalOnline;
    }

    public synchronized void setRevivalCards(int count) {
        this.revivalCards = count;
    }

    public synchronized void setLive(String url, long beginTime) {
        live = new LiveInfo();
        live.url = url;
        live.begin_time = beginTime;
    }

    public synchronized void setVideo(String uri, long beginTime) {
        video = new VideoInfo();
        video.uri = uri;
        video.begin_time = beginTime;
    }

    /** Asks a question from begin to end (server time); correct is the 1-based right option. */
    public synchronized void ask(int order, String question, List<String> opts, int correct, long begin, long end) {
        status = SysStatus.START;
        QuestionInfo q = new QuestionInfo();
        q.order = order;
        q.question = base64(question);
        q.opts = new ArrayList<>();
        for (String opt : opts) {
            q.opts.add(base64(opt));
        }
        topic = new TopicInfo();
        topic.status = TopicStatus.QUESTION;
        topic.question = q;
        topic.begin_time = begin;
        topic.end_time = end;
        correctIndex = correct;
        optCount = new int[opts.size()];
    }

    /** Question and options travel Base64 encoded in UTF-8. */
    private static String base64(String text) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Shows the answer from begin to end (server time): judges the player's answer to the
     * current question; a wrong or missing one costs a usable revival card, or the game.
     */
    public synchronized void reveal(long begin, long end) {
        int picked = 0;
        for (SubmitInfo s : submits) {
            if (s.order == topic.question.order) {
                picked = s.opt_index;
            }
        }
        AnswerInfo answer = new AnswerInfo();
        answer.question = topic.question;
        answer.user_opt_index = picked;
        answer.correct_opt_index = correctIndex;
        answer.opt_count = new ArrayList<>();
        for (int c : optCount) {
            answer.opt_count.add(c);
        }
        topic.answer = answer;
        topic.status = TopicStatus.ANSWER;
        topic.begin_time = begin;
        topic.end_time = end;
        if (userStatus == UserStatus.ONGOING && picked != correctIndex) {
            if (revivalCards > 0 && cardUsable) {
                revivalCards--;
                cardUsable = false;
            } else {
                userStatus = UserStatus.FAIL;
            }
        }
    }

    /** Ends the show: winner players share the prize. */
    public synchronized void finish(int winner, String prize) {
        status = SysStatus.OVER;
        topic = null;
        score = new ScoreInfo();
        score.winner = winner;
        score.prize = prize;
        score.begin_time = System.currentTimeMillis();
        score.end_time = score.begin_time + 60000;
        endTime = score.end_time;
        if (userStatus == UserStatus.ONGOING) {
            userStatus = UserStatus.WIN;
        }
    }

    public synchronized void fail() {
        status = SysStatus.FATAL;
    }

    // what the player sent

    public synchronized int getFirstEntries() {
        return firstEntries;
    }

    public synchronized List<SubmitInfo> getSubmits() {
        return new ArrayList<>(submits);
    }

    public synchronized int getPings() {
        return pings;
    }

    // HeroApi

    @Override
    public synchronized EchoInfo ping() {
        pings++;
        long now = System.currentTimeMillis();
        EchoInfo echo = new EchoInfo();
        echo.sys_info = new SysInfo();
        echo.sys_info.status = status;
        echo.sys_info.sys_time = now;
        echo.sys_info.next_req_time = topic != null && topic.begin_time > now ? topic.begin_time : now + 1000;
        echo.sys_info.total_online = totalOnline;
        echo.sys_info.begin_time = beginTime;
        echo.sys_info.end_time = endTime;
        echo.sys_info.late_time = lateTime;
        echo.topic_info = topic;
        echo.user_info = new UserInfo();
        echo.user_info.status = userStatus;
        echo.user_info.revival_card = new RevivalCard();
        echo.user_info.revival_card.count = revivalCards;
        echo.user_info.revival_card.status = revivalCards > 0 && cardUsable
                ? RevivalCardStatus.AVAILABLE : RevivalCardStatus.NO_AVAILABLE;
        echo.score_info = score;
        echo.live_info = live;
        echo.video_info = video;
        return echo;
    }

    @Override
    public synchronized void first_entry() {
        firstEntries++;
    }

    @Override
    public synchronized void submit(SubmitInfo info) {
        submits.add(info);
        if (topic != null && topic.question.order == info.order
                && info.opt_index >= 1 && info.opt_index <= optCount.length) {
            optCount[info.opt_index - 1]++;
        }
    }

    @Override
    public String toString() {
        return "HeroServer" + Arrays.asList(status, userStatus, revivalCards);
    }
}
