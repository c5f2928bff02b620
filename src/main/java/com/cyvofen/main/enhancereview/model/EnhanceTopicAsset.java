/*
 * Holds one review question: the primary topic brief, a list of answer options, an optional learn
 * record and a count of wrong answers within a group. The options are filled in two steps, in
 * either order: appendRightOption adds the correct TopicRecord, and initWrongOptions adds exactly
 * WRONG_OPTION_COUNT distractors converted from briefs. Both steps shuffle the list, so the
 * correct position is always found again by topic id. isIntegrated tells callers when all
 * OPTION_COUNT options, including the primary, are present. Parcel writing and reading must keep
 * the same field order.
 */
package com.cyvofen.main.enhancereview.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvofen.client.business.dataset.models.TopicBriefRecord;
import com.cyvofen.client.business.dataset.models.TopicLearnRecord;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.util.LogWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EnhanceTopicAsset implements Parcelable {

    public static final String TAG = "EnhanceTopicAsset";

    private TopicBriefRecord briefRecord;

    /**
     * The initial capacity matches OPTION_COUNT, one correct option plus three distractors.
     */
    private List<TopicRecord> options = new ArrayList<>(4);

    @Nullable
    private TopicLearnRecord learnRecord;

    private int ingroupWrongCount;

    public EnhanceTopicAsset() {  }

    /**
     * Reads fields in exactly the order that writeToParcel writes them: brief, options, learn
     * record, count.
     */
    protected EnhanceTopicAsset(Parcel in) {
        briefRecord = in.readParcelable(TopicBriefRecord.class.getClassLoader());
        options = in.createTypedArrayList(TopicRecord.CREATOR);
        learnRecord = in.readParcelable(TopicLearnRecord.class.getClassLoader());
        ingroupWrongCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(briefRecord, flags);
        dest.writeTypedList(options);
        dest.writeParcelable(learnRecord, flags);
        dest.writeInt(ingroupWrongCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setBriefRecord(TopicBriefRecord briefRecord) {
        this.briefRecord = briefRecord;
    }

    public TopicBriefRecord getBriefRecord() {
        return briefRecord;
    }

    public int getTopicId() {
        // Returns -1 when no brief is set; the loader compares candidate ids against this value.
        return briefRecord == null ? -1 : briefRecord.topicId;
    }

    /**
     * Throws unless exactly three briefs are given. A list that already holds more than one option
     * gets an error log, but the new options are still appended. Accepted final sizes are 4 (the
     * correct option was added first), 3 (distractors first) or 1; any other size is only logged.
     */
    public void initWrongOptions(@NonNull TopicBriefRecord... args) {
        if (args.length != WRONG_OPTION_COUNT) {
            throw new IllegalArgumentException(
                    "enhance topic asset wrong options size illegal: "
                            + args.length + "; need: " + WRONG_OPTION_COUNT);
        }

        if (options.size() > 1) {
            LogWrapper.e(TAG, String.format(Locale.CHINA, "init wrong options error, " +
                    "old options: %s; append options size: %d", options, args.length));
        }

        for (TopicBriefRecord record : args) {
            TopicRecord topicRecord = new TopicRecord();
            topicRecord.topicId = record.topicId;
            topicRecord.word = record.word;
            // The brief's meanCn becomes the option's wordMean; the loader converts it to its
            // standard form beforehand.
            topicRecord.wordMean = record.meanCn;
            topicRecord.phonetic = record.phonetic;

            options.add(topicRecord);
        }

        Collections.shuffle(options);

        if (options.size() != OPTION_COUNT && options.size() != 1 && options.size() != WRONG_OPTION_COUNT) {
            LogWrapper.e(TAG, String.format(Locale.CHINA, "init wrong options error, " +
                    "size is illegal, primary: %s; options: %s", briefRecord, options));
        }
    }

    public List<TopicRecord> getOptions() {
        return options;
    }

    /**
     * Linear search by primary topic id over the shuffled list, returning the first match, or -1
     * when there is no brief, no options or no match.
     */
    public int getRightIndex() {
        if (briefRecord == null) {
            return -1;
        }

        if (options == null || options.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < options.size(); ++i) {
            final TopicRecord record = options.get(i);
            if (record.topicId == briefRecord.topicId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Same search as getRightIndex, but returns the matching record; the loader relies on this to
     * compare words against distractors.
     */
    public TopicRecord getPrimaryRecord() {
        if (briefRecord == null) {
            return null;
        }

        if (options == null || options.isEmpty()) {
            return null;
        }

        for (int i = 0; i < options.size(); ++i) {
            final TopicRecord record = options.get(i);
            if (record.topicId == briefRecord.topicId) {
                return record;
            }
        }

        return null;
    }

    public int getOptionTopicId(int index) {
        // An index at or past the end of the list yields -1 instead of throwing.
        if (options == null || index >= options.size()) {
            return -1;
        }

        TopicRecord topicRecord = options.get(index);
        if (topicRecord == null) {
            return -1;
        }

        return topicRecord.topicId;
    }

    /**
     * After three distractors, this call brings the size to 4; called first, it leaves a size of
     * 1. Both sizes pass the check below.
     */
    public void appendRightOption(@NonNull TopicRecord primaryRecord) {
        options.add(primaryRecord);
        Collections.shuffle(options);

        if (options.size() != OPTION_COUNT && options.size() != 1 && options.size() != WRONG_OPTION_COUNT) {
            LogWrapper.e(TAG, String.format(Locale.CHINA, "append right option error, " +
                    "size is illegal, primary brief: %s; primary: %s; options: %s",
                    briefRecord, primaryRecord, options));
        }
    }

    public void setLearnRecord(@Nullable TopicLearnRecord record) {
        learnRecord = record;
    }

    @Nullable
    public TopicLearnRecord getLearnRecord() {
        return learnRecord;
    }

    /**
     * The wrong-answer count is kept separately from the options, so resetOptions leaves it
     * unchanged.
     */
    public void accumIngroupWrongCount() {
        ingroupWrongCount++;
    }

    public int getIngroupWrongCount() {
        return ingroupWrongCount;
    }

    public void resetIngroupWrongCount() {
        ingroupWrongCount = 0;
    }

    /**
     * Example: four non-null options, one of which has the primary's topic id, give true. Three
     * options, or four options with no id match, give false. A null option logs an error and gives
     * false.
     */
    public boolean isIntegrated() {
        if (briefRecord == null) {
            return false;
        }

        if (options == null || options.size() != OPTION_COUNT) {
            return false;
        }

        boolean found = false;

        for (TopicRecord option : options) {
            if (option == null) {
                LogWrapper.e(TAG, "enhance review null option error, options: " + options);
                return false;
            }

            if (option.topicId == briefRecord.topicId) {
                found = true;
            }
        }

        return found;
    }

    /**
     * Clears the list in place, so any reference obtained earlier from getOptions also sees it
     * empty.
     */
    public void resetOptions() {
        if (options != null) {
            options.clear();
        } else {
            options = new ArrayList<>(OPTION_COUNT);
        }
    }

    public static final int OPTION_COUNT = 4;

    public static final int WRONG_OPTION_COUNT = 3;

    public static final Creator<EnhanceTopicAsset> CREATOR = new Creator<EnhanceTopicAsset>() {
        @Override
        public EnhanceTopicAsset createFromParcel(Parcel in) {
            return new EnhanceTopicAsset(in);
        }

        @Override
        public EnhanceTopicAsset[] newArray(int size) {
            return new EnhanceTopicAsset[size];
        }
    };
}
