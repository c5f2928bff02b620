/*
 * Parcelable, data-bindable view of one quiz question, built from an EchoInfo's topic_info.
 * fromEchoInfo normally copies order, question text and options from the plain question. Once the
 * topic reaches ANSWER status, it takes them from the question embedded in the answer, along with
 * the user's choice, the correct choice and per-option counts. Question and option text arrive
 * Base64-encoded and are decoded to UTF-8 strings. Options are numbered from 1 so they compare
 * directly with the user's chosen index.
 */
package com.cyvofen.gameshow.model;

import android.databinding.BaseObservable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.cyvofen.online.hero_api.AnswerInfo;
import com.cyvofen.online.hero_api.EchoInfo;
import com.cyvofen.online.hero_api.TopicInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Topic当前状态
 */
public class Topic extends BaseObservable implements Parcelable {

    public int order;
    public String question;
    public List<Option> options;
    /**
     * Both indexes stay -1 unless the topic is in ANSWER status, so -1 means not yet known rather
     * than unanswered.
     */
    public int correctOptIndex = -1;
    public int userOptIndex = -1; // 用户选择的答案索引，默认为-1
    /**
     * Per-option counts as sent by the server, or null until an ANSWER-status topic is read.
     */
    public List<Integer> optCount;
    public long beginTime;
    public long endTime;

    public Topic() {

    }

    protected Topic(Parcel in) {
        order = in.readInt();
        question = in.readString();
        options = in.createTypedArrayList(Option.CREATOR);
        correctOptIndex = in.readInt();
        userOptIndex = in.readInt();
        optCount = new ArrayList<>();
        // A null optCount is written as a length of -1, which readList treats as no items, so it
        // comes back as an empty list. A null options list, read with createTypedArrayList, comes
        // back as null.
        in.readList(optCount, null);
        beginTime = in.readLong();
        endTime = in.readLong();
    }

    public static Topic fromEchoInfo(@NonNull EchoInfo echoInfo) {
        final TopicInfo topicInfo = echoInfo.topic_info;
        if (topicInfo == null) {
            throw new IllegalArgumentException("null topic info must not be accepted.");
        }

        Topic topic = new Topic();
        // Any status other than ANSWER takes the question branch, which requires
        // topicInfo.question to be present; the ANSWER branch requires answer and answer.question.
        if (echoInfo.topic_info.status == com.cyvofen.online.hero_api.TopicStatus.ANSWER) {
            // 用户提供的答案索引为1..n，无答案为0
            topic.userOptIndex = topicInfo.answer.user_opt_index;
            topic.correctOptIndex = topicInfo.answer.correct_opt_index;
            topic.optCount = topicInfo.answer.opt_count;

            // 题干和选项信息取的是 QUESTION 状态中相应信息
            AnswerInfo ans = topicInfo.answer;
            topic.order = ans.question.order;
            topic.question = decodeBase64(ans.question.question);

            topic.options = new ArrayList<>(ans.question.opts.size());
            for (int i = 0; i < ans.question.opts.size(); ++i) {
                Option option = new Option();
                option.text = decodeBase64(ans.question.opts.get(i));
                option.index = i + 1;   // 与用户选择答案一致，从1开始
                topic.options.add(option);
            }
        } else {
            topic.order = topicInfo.question.order;
            topic.question = decodeBase64(topicInfo.question.question);

            topic.options = new ArrayList<>(topicInfo.question.opts.size());
            for (int i = 0; i < topicInfo.question.opts.size(); ++i) {
                Option option = new Option();
                option.text = decodeBase64(topicInfo.question.opts.get(i));
                option.index = i + 1;   // 与用户选择答案一致，从1开始
                topic.options.add(option);
            }
        }

        topic.beginTime = topicInfo.begin_time;
        topic.endTime = topicInfo.end_time;
        return topic;
    }

    private static String decodeBase64(String s) {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and nothing here
            // catches it. Only the encoding exception is caught, and in that case the undecoded
            // input is returned.
            byte[] bytes = Base64.decode(s, Base64.DEFAULT);
            s = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(order);
        dest.writeString(question);
        dest.writeTypedList(options);
        dest.writeInt(correctOptIndex);
        dest.writeInt(userOptIndex);
        dest.writeList(optCount);
        dest.writeLong(beginTime);
        dest.writeLong(endTime);
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    public static class Option implements Parcelable {

        public int index;
        public String text;

        public Option() {

        }

        protected Option(Parcel in) {
            index = in.readInt();
            text = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(index);
            dest.writeString(text);
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }
}
