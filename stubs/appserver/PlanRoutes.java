// Part of the app's server replacement (AppServer): the old home's study plan and daily notices.
// It lists the books put into it (the book list, their descriptions), keeps the book and end date
// the user chooses for a plan, answers the user's study record from that plan (the book, its words,
// today's share of them up to the end date, the words learned, which may be reviewed more), and
// lists the notices put into it.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PlanRoutes {

    private final List<JsonObject> books = new ArrayList<JsonObject>();
    private final List<JsonObject> notices = new ArrayList<JsonObject>();
    private JsonObject chosen;
    private long endTime;
    private int learned;

    PlanRoutes(AppServer server) {
        server.route("/api/word_level_list.json", request -> list("books", books));
        server.route("/book_info.gz", request -> list("books", books));
        server.route("/api/select_book", request -> choose(request.params.get("book_id"), request.params.get("end_time")));
        server.route("/info.gz", request -> record());
        server.route("/info.json", request -> record());
        server.route("/api/all_notify_infos", request -> list("notices", notices));
        // no course is paid for here
        server.route("/api/purchase_premium_product", request -> "{\"success\":0,\"message\":\"not paid\"}");
    }

    /** A book of the list, in its collection (and class within it, "" for none). */
    public synchronized void putBook(int id, String name, int words, String description, String collection) {
        JsonObject book = new JsonObject();
        book.addProperty("id", id);
        book.addProperty("name_cn", name);
        book.addProperty("total_words", words);
        book.addProperty("description", description);
        book.addProperty("collection", collection);
        book.addProperty("class", "");
        books.add(book);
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
    private synchronized String record() {
        JsonObject record = new JsonObject();
        record.addProperty("success", 1);
        record.addProperty("current_word_level_id", chosen == null ? -1 : chosen.get("id").getAsInt());
        int words = chosen == null ? 0 : chosen.get("total_words").getAsInt();
        long days = Math.max(1, (endTime - System.currentTimeMillis() / 1000 + 86399) / 86400);
        int today = (int) ((words + days - 1) / days);
        if (chosen != null) {
            record.addProperty("current_word_level_name", chosen.get("name_cn").getAsString());
            record.addProperty("current_target_end_time", endTime);
        }
        record.addProperty("total_word_count", words);
        record.addProperty("total_completed_word_count", learned);
        record.addProperty("new_today_target_count", today);
        record.addProperty("new_today_target_left_count", today);
        record.addProperty("today_completed_word_count", 0);
        record.addProperty("today_review_word_count", 0);
        record.addProperty("can_add_review_words", learned > 0 ? 1 : 0);
        return record.toString();
    }
}
