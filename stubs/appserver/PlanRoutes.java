// Part of the app's server replacement (AppServer): the old home's study plan and daily notices.
// It lists the books put into it (the book list, their descriptions), keeps the book and end date
// the user chooses for a plan, answers the user's study record from that plan (the book, its words,
// today's share of them up to the end date, the words learned, which may be reviewed more), and
// lists the notices put into it. The book's words (its road map) and the words the user answered
// (what the study screens send, passed and unpassed in the word list) give the learned words, the
// word lists and today's counts (the new words left, the words to review). A book's word ids and
// the topic pack that covers them are what the old home downloads.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlanRoutes {

    private final List<JsonObject> books = new ArrayList<JsonObject>();
    private final List<JsonObject> notices = new ArrayList<JsonObject>();
    private final Map<Integer, int[]> bookWords = new HashMap<Integer, int[]>();
    /** The words the user answered, by topic id: book, first_day, last_do_time, done_times, wrong_times, passed. */
    private final Map<Integer, JsonObject> answers = new LinkedHashMap<Integer, JsonObject>();
    /** The users' ids, by their access token. */
    private final Map<String, String> userIds = new HashMap<String, String>();
    private final AppServer server;
    private JsonObject chosen;
    private long endTime;
    private int learned;
    /** How many times the user's learned words changed (the record's sync_state). */
    private int syncs;

    PlanRoutes(AppServer server) {
        this.server = server;
        server.route("/api/word_level_list.json", request -> list("books", books));
        server.route("/book_info.gz", request -> list("books", books));
        server.route("/api/select_book", request -> choose(request.params.get("book_id"), request.params.get("end_time")));
        server.route("/info.gz", request -> record(request));
        server.route("/info.json", request -> record(request));
        server.route("/api/roadmap", request -> roadMap(request.params.get("current_word_level_id")));
        server.route("get_learned_words_list", request -> learnedWords(request.params.get("word_level_id")));
        // the study screens' answers, each answered with today's counts
        server.route("/api/batch_update_done_score", request -> answerAll(request));
        server.route("/api/sync_done_score", request -> sync(request));
        server.route("/api/word_topics/update_done_score", request -> answer(request, "1".equals(request.params.get("wrong_times"))));
        server.route("/api/user/do_review", request -> answer(request, "0".equals(request.params.get("pass"))));
        server.route("/api/push_review_record_4_premium_product", request -> answer(request, "1".equals(request.params.get("wrong_times"))));
        server.route("/api/word_topics/unpass", request -> pass(request, false));
        server.route("/api/word_topics/pass", request -> pass(request, true));
        server.route("_word_list/", request -> wordList(request));
        server.route("/api/all_notify_infos", request -> list("notices", notices));
        // the old home's check of the book's words before it downloads them
        server.route("/word_level_all_list_", request -> "{\"all_word_ids\":" + Arrays.toString(words(request.path)) + "}");
        // no course is paid for here
        server.route("/api/purchase_premium_product", request -> "{\"success\":0,\"message\":\"not paid\"}");
    }

    /**
     * A book of the list, in its collection (and class within it, "" for none), with the topic ids
     * of its words in the order they are learned (its road map; their records are put with putTopic).
     */
    public synchronized void putBook(int id, String name, int words, String description, String collection, int... topics) {
        JsonObject book = new JsonObject();
        book.addProperty("id", id);
        book.addProperty("name_cn", name);
        book.addProperty("total_words", words);
        book.addProperty("description", description);
        book.addProperty("collection", collection);
        book.addProperty("class", "");
        book.addProperty("roadmap_ver", Integer.toHexString(Arrays.hashCode(topics)));
        books.add(book);
        bookWords.put(id, topics);
    }

    /** A daily notice: its id, the day it is for (0 any day) and its text. */
    public synchronized void putNotice(int id, int day, String text) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id);
        notice.addProperty("day", day);
        notice.addProperty("notice", text);
        notices.add(notice);
    }

    /** Words the user has learned (before today), which the record lets be reviewed more. */
    public synchronized void learn(int words) {
        learned += words;
    }

    synchronized void reset() {
        books.clear();
        notices.clear();
        chosen = null;
        learned = 0;
        syncs = 0;
        bookWords.clear();
        answers.clear();
        userIds.clear();
    }

    private synchronized String list(String name, List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = item.deepCopy();
            if (item == chosen) {
                copy.addProperty("selected_end_time", endTime);
            }
            array.add(copy);
        }
        JsonObject answer = new JsonObject();
        answer.add(name, array);
        return answer.toString();
    }

    private synchronized String choose(String bookId, String end) {
        for (JsonObject book : books) {
            if (book.get("id").getAsString().equals(bookId) && end != null && end.matches("\\d+")) {
                chosen = book;
                endTime = Long.parseLong(end);
                return "{\"success\":1}";
            }
        }
        return "{\"success\":0,\"message\":\"no such book\"}";
    }

    /** The user's study record: no book (-1) until a plan is chosen; then today's share of its words. */
    private synchronized String record(AppServer.Request request) {
        return recordOf(request).toString();
    }

    private synchronized JsonObject recordOf(AppServer.Request request) {
        JsonObject record = new JsonObject();
        record.addProperty("success", 1);
        record.addProperty("id_str", userId(request.params.get("access_token")));
        record.addProperty("current_word_level_id", chosen == null ? -1 : chosen.get("id").getAsInt());
        int words = chosen == null ? 0 : chosen.get("total_words").getAsInt();
        long days = Math.max(1, (endTime - System.currentTimeMillis() / 1000 + 86399) / 86400);
        int today = (int) ((words + days - 1) / days);
        if (chosen != null) {
            record.addProperty("current_word_level_name", chosen.get("name_cn").getAsString());
            record.addProperty("current_target_end_time", endTime);
        }
        record.addProperty("total_word_count", words);
        List<JsonObject> answered = chosen == null ? new ArrayList<JsonObject>() : answered(chosen.get("id").getAsString());
        int newToday = 0;
        for (JsonObject word : answered) {
            newToday += firstAnsweredToday(word) ? 1 : 0;
        }
        record.addProperty("total_completed_word_count", learned + answered.size());
        record.addProperty("new_today_target_count", today);
        int left = Math.max(0, today - newToday);
        record.addProperty("new_today_target_left_count", left);
        record.addProperty("today_completed_word_count", newToday);
        record.addProperty("today_review_word_count", toReview(answered, left,
                chosen != null && bookWords.getOrDefault(chosen.get("id").getAsInt(), new int[0]).length > answered.size()));
        record.addProperty("can_add_review_words", learned + answered.size() > 0 ? 1 : 0);
        record.addProperty("sync_state", syncs);
        return record;
    }

    /** The user's id: the users are numbered in the order their access tokens come. */
    private String userId(String token) {
        String id = userIds.get(String.valueOf(token));
        if (id == null) {
            id = String.valueOf(userIds.size() + 1);
            userIds.put(String.valueOf(token), id);
        }
        return id;
    }

    /** The book's road map: its words' topic ids in order, each with three other words of the book as its wrong choices. */
    private synchronized String roadMap(String bookId) {
        JsonArray words = new JsonArray();
        int[] topics = bookWords.getOrDefault(number(bookId), new int[0]);
        for (int i = 0; i < topics.length; i++) {
            JsonObject word = new JsonObject();
            word.addProperty("topic_id", topics[i]);
            JsonArray options = new JsonArray();
            for (int j = 1; j < topics.length && j <= 3; j++) {
                options.add(topics[(i + j) % topics.length]);
            }
            word.add("options", options);
            words.add(word);
        }
        JsonObject answer = new JsonObject();
        answer.add("road_map", words);
        return answer.toString();
    }

    /** The book's words the user answered, in the order first answered. */
    private List<JsonObject> answered(String bookId) {
        List<JsonObject> words = new ArrayList<JsonObject>();
        for (JsonObject word : answers.values()) {
            if (word.get("book").getAsString().equals(bookId)) {
                words.add(word);
            }
        }
        return words;
    }

    private static boolean firstAnsweredToday(JsonObject word) {
        return word.get("first_day").getAsLong() == LocalDate.now().toEpochDay();
    }

    /** The book's learned words with how they were done (is_new: first answered today). */
    private synchronized String learnedWords(String bookId) {
        JsonArray words = new JsonArray();
        for (JsonObject word : answered(bookId)) {
            JsonObject learnedWord = new JsonObject();
            learnedWord.add("topic_id", word.get("topic_id"));
            learnedWord.add("done_times", word.get("done_times"));
            learnedWord.add("wrong_times", word.get("wrong_times"));
            // a passed word's score is -1, as the offline study keeps it
            learnedWord.addProperty("score", word.get("passed").getAsInt() == 1 ? -1 : word.get("score").getAsInt());
            learnedWord.add("last_do_time", word.get("last_do_time"));
            learnedWord.addProperty("is_new", firstAnsweredToday(word) ? 1 : 0);
            learnedWord.add("killed", word.get("passed"));
            words.add(learnedWord);
        }
        JsonObject answer = new JsonObject();
        answer.add("all_learned_word_topics", words);
        return answer.toString();
    }

    /** A list of answers (arr_done_record: word_topic_id and wrong_times). */
    private synchronized String answerAll(AppServer.Request request) {
        for (JsonElement done : JsonParser.parseString(request.params.get("arr_done_record")).getAsJsonArray()) {
            JsonObject one = done.getAsJsonObject();
            answer(one.get("word_topic_id").getAsString(), request.params.get("current_word_level_id"), one.get("wrong_times").getAsInt() > 0);
        }
        return counts(request);
    }

    /**
     * The offline study's records (arr_done_record: id, dt done times, wt wrong times, cs score, -1
     * for a pass): each word as the device keeps it, not one more answer (the study screen's posts
     * may have brought the same answers already).
     */
    private synchronized String sync(AppServer.Request request) {
        for (JsonElement done : JsonParser.parseString(request.params.get("arr_done_record")).getAsJsonArray()) {
            JsonObject one = done.getAsJsonObject();
            JsonObject word = answer(one.get("id").getAsString(), request.params.get("current_word_level_id"), false);
            word.add("done_times", one.get("dt"));
            word.add("wrong_times", one.get("wt"));
            word.addProperty("passed", one.get("cs").getAsInt() == -1 ? 1 : 0);
            if (one.get("cs").getAsInt() >= 0) {
                word.add("score", one.get("cs"));
            }
        }
        return counts(request);
    }

    /**
     * The learned words the study strategy lays out for review today, by their scores: under 3 when
     * first answered today, else under 4; from 4 on, those not answered today, up to its share of
     * today's new words left (0.45 of them while the book has new words) less those from 4 on answered today.
     */
    private static int toReview(List<JsonObject> answered, int left, boolean newWords) {
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int share = (int) (newWords ? left * 0.45 : left);
        for (JsonObject word : answered) {
            share -= word.get("score").getAsInt() >= 4 && word.get("last_do_time").getAsLong() >= midnight ? 1 : 0;
        }
        int due = 0;
        for (JsonObject word : answered) {
            int score = word.get("score").getAsInt();
            if (word.get("passed").getAsInt() == 0 && (score < (firstAnsweredToday(word) ? 3 : 4)
                    || word.get("last_do_time").getAsLong() < midnight && share-- > 0)) {
                due++;
            }
        }
        return due;
    }

    private synchronized String answer(AppServer.Request request, boolean wrong) {
        answer(request.params.get("word_topic_id"), request.params.get("current_word_level_id"), wrong);
        return counts(request);
    }

    /** The answer to a study post: today's new words left and words to review, as the user's record counts them. */
    private String counts(AppServer.Request request) {
        JsonObject record = recordOf(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", 1);
        answer.add("word_count_of_today_left", record.get("new_today_target_left_count"));
        answer.add("word_count_to_review_today", record.get("today_review_word_count"));
        return answer.toString();
    }

    /** The word's record after an answer (the first one makes it learned today). */
    private JsonObject answer(String topicId, String bookId, boolean wrong) {
        JsonObject word = answers.get(number(topicId));
        if (word == null) {
            word = new JsonObject();
            word.addProperty("topic_id", number(topicId));
            word.addProperty("book", bookId);
            word.addProperty("first_day", LocalDate.now().toEpochDay());
            word.addProperty("done_times", 0);
            word.addProperty("wrong_times", 0);
            word.addProperty("score", 0);
            word.addProperty("passed", 0);
            answers.put(number(topicId), word);
        }
        word.addProperty("done_times", word.get("done_times").getAsInt() + 1);
        word.addProperty("wrong_times", word.get("wrong_times").getAsInt() + (wrong ? 1 : 0));
        // as the study strategy scores it: a new word 1 when right, 0 when wrong; then one more for each right answer
        word.addProperty("score", word.get("score").getAsInt() + (wrong ? 0 : 1));
        word.addProperty("last_do_time", System.currentTimeMillis() / 1000);
        syncs++;
        return word;
    }

    /** A word passed (known for good; an unlearned one becomes learned) or taken back. */
    private synchronized String pass(AppServer.Request request, boolean passed) {
        String topicId = request.params.get("word_topic_id");
        JsonObject word = answers.get(number(topicId));
        if (word == null && passed) {
            word = answer(topicId, request.params.get("current_word_level_id"), false);
        }
        if (word != null) {
            word.addProperty("passed", passed ? 1 : 0);
            syncs++;
        }
        return counts(request);
    }

    /**
     * A page (20 words) of the user's words of a book: learned and not passed, passed, or not yet
     * learned (all_learned_word_list, all_passed_word_list, all_unlearned_word_list), at
     * .../<user id>/<book>/<page>.gz; another user's id is refused.
     */
    private synchronized String wordList(AppServer.Request request) {
        String path = request.path.replace(".gz", "").replace(".json", "");
        String[] parts = path.substring(path.indexOf("_word_list/") + 11).split("/");
        JsonObject status = new JsonObject();
        JsonObject answer = new JsonObject();
        answer.add("response_status", status);
        if (parts.length < 3 || !parts[0].equals(userIds.get(request.params.get("access_token")))) {
            status.addProperty("success", 0);
            return answer.toString();
        }
        List<Integer> topics = new ArrayList<Integer>();
        if (path.contains("all_unlearned_word_list/")) {
            for (int topic : bookWords.getOrDefault(number(parts[1]), new int[0])) {
                if (!answers.containsKey(topic)) {
                    topics.add(topic);
                }
            }
        } else {
            for (JsonObject word : answered(parts[1])) {
                if ((word.get("passed").getAsInt() == 1) == path.contains("all_passed_word_list/")) {
                    topics.add(word.get("topic_id").getAsInt());
                }
            }
        }
        int page = number(parts[2]);
        JsonArray list = new JsonArray();
        for (int topic : topics.subList(Math.min(topics.size(), page * 20), Math.min(topics.size(), page * 20 + 20))) {
            JsonObject record = server.topic(topic) == null ? new JsonObject() : JsonParser.parseString(server.topic(topic)).getAsJsonObject();
            JsonObject word = new JsonObject();
            word.addProperty("topic_id", topic);
            word.add("word", record.get("word"));
            word.add("word_meaning", record.get("mean_cn"));
            word.addProperty("wrong_times", answers.containsKey(topic) ? answers.get(topic).get("wrong_times").getAsInt() : 0);
            list.add(word);
        }
        JsonObject response = new JsonObject();
        response.addProperty("total_page", (topics.size() + 19) / 20);
        response.addProperty("total_count", topics.size());
        response.addProperty("cur_page", page);
        response.add("list", list);
        answer.add("response", response);
        status.addProperty("success", 1);
        return answer.toString();
    }

    /** A book's topic pack (pack_assets_info/<book>.gz): one that covers its words, fetched one by one. */
    synchronized String pack(String path) {
        int[] topics = words(path);
        return topics.length == 0 ? "[]" : "[{\"min_topic_id\":" + Arrays.stream(topics).min().getAsInt()
                + ",\"max_topic_id\":" + Arrays.stream(topics).max().getAsInt() + "}]";
    }

    /** The words of the book that ends the path (..._<book>.gz, .../<book>.gz). */
    private synchronized int[] words(String path) {
        return bookWords.getOrDefault(number(path.replaceAll("^.*[_/]|\\.gz$", "")), new int[0]);
    }

    private static int number(String text) {
        return text != null && text.trim().matches("\\d+") ? Integer.parseInt(text.trim()) : -1;
    }
}
