/*
 * Holds one stats log entry: a few fields that match table columns, plus a Gson JsonObject of
 * properties that is written as the content column. Records built in code start their content with
 * log_time, product and action. Records read back get their fields through setters and their
 * content from setContentJson. The typed getters read from that content.
 */
package com.cyvofen.client.business.stats;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class StatLogRecord {

    private static final SimpleDateFormat TIMESTAMP_FORMAT =
            new SimpleDateFormat("MMddHHmmssSSS", Locale.US);

    private static final Random RANDOM = new Random();

    private int id;
    private int level;
    private String product;
    private String action;
    private long timestamp;
    private String tag;
    private JsonObject content;

    /**
     * Used when reading from the table; content stays null until setContentJson or setContent
     * runs, and the getters fail before that.
     */
    StatLogRecord() {

    }

    public StatLogRecord(int level, String tag, String product, String action) {
        this.level = level;
        this.tag = tag;
        this.product = product;
        this.action = action;
        this.timestamp = System.currentTimeMillis();

        this.content = new JsonObject();
        content.addProperty("log_time", timestamp);
        content.addProperty("product", product);
        content.addProperty("action", action);
    }

    /**
     * Copies only level, tag, product and action; the copy gets a new timestamp and fresh content,
     * so the id and any added properties are dropped.
     */
    public StatLogRecord(StatLogRecord other) {
        this(other.level, other.tag, other.product, other.action);
    }

    /**
     * Gives "a", then month, day, hour, minute, second and millisecond as 13 digits, then a random
     * number from 0 to 99999 zero-padded to 5 digits, for 19 characters in all.
     */
    public static String generateId() {
        return String.format("a%s%05d",
                TIMESTAMP_FORMAT.format(new Date(System.currentTimeMillis())),
                RANDOM.nextInt(100000));
    }

    /**
     * Each typed getter returns the default only when the key is absent; a key holding JSON null
     * or a value that can't be converted makes the Gson call throw.
     */
    public double getDouble(String key, double defaultValue) {
        JsonElement jsonElement = content.get(key);
        return jsonElement != null ? jsonElement.getAsDouble() : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        JsonElement jsonElement = content.get(key);
        return jsonElement != null ? jsonElement.getAsInt() : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        JsonElement jsonElement = content.get(key);
        return jsonElement != null ? jsonElement.getAsLong() : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        JsonElement jsonElement = content.get(key);
        return jsonElement != null ? jsonElement.getAsString() : defaultValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setContent(JsonObject content) {
        this.content = content;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        JsonElement jsonElement = content.get(key);
        return jsonElement != null ? jsonElement.getAsBoolean() : defaultValue;
    }

    public int getId() {
        return id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Throws if the text is not valid JSON or is not a JSON object.
     */
    public void setContentJson(String json) {
        this.content = new JsonParser().parse(json).getAsJsonObject();
    }

    public int getLevel() {
        return level;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTag() {
        return tag;
    }

    public JsonObject getContent() {
        return content;
    }

    public String toJson() {
        return content.toString();
    }

    @Override
    public String toString() {
        return "StatLogRecord{" +
                "id=" + id +
                ", level=" + level +
                ", product='" + product + '\'' +
                ", action='" + action + '\'' +
                ", timestamp=" + timestamp +
                ", tag='" + tag + '\'' +
                ", content=" + content +
                '}';
    }
}
