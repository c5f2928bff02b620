// Part of the app's server replacement (AppServer): the groups the old study screens fetch.
// It holds the product's lessons put into it (their ids, numbers and problems) and answers the
// lesson list (with each lesson's words, the topics of its problems) and the problems of the
// lessons asked for; and the user's word friends to review, handed out once for each review count
// the app adds.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class GroupRoutes {

    private final Map<Integer, Integer> lessonNumbers = new LinkedHashMap<Integer, Integer>();
    private final Map<Integer, JsonArray> lessonProblems = new LinkedHashMap<Integer, JsonArray>();
    private String wordFriends = "[]";
    private int reviewCount;

    GroupRoutes(AppServer server) {
        server.route("/api/get_all_short_phrase_groups", request -> lessons());
        server.route("/api/get_short_phrase_topics_by_group", request -> problems(request.params.get("group_ids")));
        server.route("/api/add_review_count_of_word_sketch", request -> addReview());
        server.route("/api/pull_review_data_of_word_sketch", request -> pullReview());
    }

    /** A lesson of the product: its id, its number, its problems as a JSON list. */
    public synchronized void putLesson(int groupId, int number, String problems) {
        lessonNumbers.put(groupId, number);
        lessonProblems.put(groupId, JsonParser.parseString(problems).getAsJsonArray());
    }

    /** The word friends the user has to review, as a JSON list of problems. */
    public synchronized void putWordFriends(String problems) {
        wordFriends = problems;
    }

    synchronized void reset() {
        lessonNumbers.clear();
        lessonProblems.clear();
        wordFriends = "[]";
        reviewCount = 0;
    }

    private synchronized String lessons() {
        JsonArray lessons = new JsonArray();
        for (Map.Entry<Integer, Integer> number : lessonNumbers.entrySet()) {
            JsonObject lesson = new JsonObject();
            lesson.addProperty("group_id", number.getKey());
            lesson.addProperty("group_num", number.getValue());
            JsonArray words = new JsonArray();
            for (JsonElement problem : lessonProblems.get(number.getKey())) {
                JsonObject word = new JsonObject();
                word.add("topic_id", problem.getAsJsonObject().get("topic_id"));
                words.add(word);
            }
            lesson.add("words", words);
            lessons.add(lesson);
        }
        JsonObject answer = new JsonObject();
        answer.add("groups", lessons);
        return answer.toString();
    }

    private synchronized String problems(String groupIds) {
        JsonArray problems = new JsonArray();
        for (String id : groupIds == null ? new String[0] : groupIds.split(",")) {
            JsonArray lesson = id.trim().matches("\\d+") ? lessonProblems.get(Integer.valueOf(id.trim())) : null;
            if (lesson != null) {
                problems.addAll(lesson);
            }
        }
        return problems.toString();
    }

    private synchronized String addReview() {
        reviewCount++;
        return "{\"response_status\":{\"success\":1,\"message\":\"\"}}";
    }

    private synchronized String pullReview() {
        if (reviewCount == 0) {
            return "[]";
        }
        reviewCount--;
        return wordFriends;
    }
}
