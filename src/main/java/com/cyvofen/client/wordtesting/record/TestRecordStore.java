/*
 * Picks the remark that fits a score from one test type's list. The list is loaded lazily from a
 * bundled JSON resource whose root object maps the type number, as text, to an array of objects
 * with min and text fields. records() fills the list once under the instance lock, and getRecord
 * scans it on every call.
 */
package com.cyvofen.client.wordtesting.record;

import com.cyvofen.client.business.AppContextHolder;
import com.cyvofen.client.wordtesting.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The remarks on a test's score, of one kind of test (0 reading, 1 listening), read from the
 * app's raw wordtesting_records on first use.
 */
public class TestRecordStore {
    private final int type;
    private List<TestRecord> records;

    public TestRecordStore(int type) {
        this.type = type;
    }

    /** The remark for the score, or null for a score below every record. */
    public TestRecord getRecord(int score) {
        TestRecord found = null;
        for (TestRecord record : records()) {
            // Keeps the record with the highest min not above the score, so file order does not
            // matter; with mins 0, 60 and 80, a score of 75 gives the 60 record.
            if (record.getMinScore() <= score && (found == null || record.getMinScore() > found.getMinScore())) {
                found = record;
            }
        }
        return found;
    }

    private synchronized List<TestRecord> records() {
        if (records == null) {
            // The list is set before reading, so a failed read leaves a partial or empty list that
            // is never retried.
            records = new ArrayList<>();
            try (InputStream in = AppContextHolder.getApplication().getResources()
                    .openRawResource(R.raw.wordtesting_records)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                JSONArray all = new JSONObject(out.toString("UTF-8")).getJSONArray(String.valueOf(type));
                for (int i = 0; i < all.length(); i++) {
                    JSONObject one = all.getJSONObject(i);
                    records.add(new TestRecord(one.getInt("min"), one.getString("text")));
                }
            } catch (IOException | JSONException e) {
                // no remarks
            }
        }
        return records;
    }
}
