package com.cyvofen.client.business.dataset.models;

import com.cyvofen.client.business.lookup.Word;
import com.cyvofen.client.business.util.WordMeanUtils;
import com.cyvofen.online.resource_api.TopicResourceV2;
import com.cyvofen.online.resource_api.WordBasicInfo;
import com.cyvofen.online.user_study_api.UserCollectWordV2;

import java.util.concurrent.TimeUnit;

/**
 * One collected word: its universe topic id (book and topic), the word, its Chinese meaning,
 * phonetic and audio, and when it was collected (ms).
 */
public class CollectWordRecord {

    public long universeTopicId;
    public String word;
    public String meanCn;
    public String accent;
    public String audio;
    public long createAt;

    public int getTopicId() {
        return UniverseTopicId.getTopicId(universeTopicId);
    }

    public int getBookId() {
        return UniverseTopicId.getBookId(universeTopicId);
    }

    public CollectWordRecord copy() {
        CollectWordRecord copy = new CollectWordRecord();
        copy.universeTopicId = universeTopicId;
        copy.word = word;
        copy.meanCn = meanCn;
        copy.accent = accent;
        copy.audio = audio;
        copy.createAt = createAt;
        return copy;
    }

    /**
     * A record from the server's collect word: ids and time only (created_at in seconds); the
     * dictionary fills the text.
     */
    public static CollectWordRecord fromBBCollectWord(UserCollectWordV2 collectWord) {
        CollectWordRecord record = new CollectWordRecord();
        record.universeTopicId = UniverseTopicId.make(collectWord.book_id, collectWord.topic_id);
        record.createAt = TimeUnit.MILLISECONDS.convert(collectWord.created_at, TimeUnit.SECONDS);
        return record;
    }

    public static CollectWordRecord fromTopicRecord(TopicRecord topic) {
        CollectWordRecord record = new CollectWordRecord();
        record.universeTopicId = UniverseTopicId.make(topic.bookId, topic.topicId);
        record.word = topic.word;
        record.meanCn = TopicRecord.convertToStandardCnmean(topic.wordMean);
        record.accent = topic.phonetic;
        record.audio = topic.wordAudio;
        return record;
    }

    /**
     * A record from a looked-up word (its id is the topic id).
     */
    public static CollectWordRecord fromWord(Word word) {
        CollectWordRecord record = new CollectWordRecord();
        record.universeTopicId = UniverseTopicId.make(word.getBookId(), Integer.parseInt(word.getId()));
        record.word = word.getWord();
        record.meanCn = word.getCnmean();
        record.accent = word.getAccent();
        record.audio = word.getAudio();
        return record;
    }

    /**
     * A record from the resource service's wiki entry of a word in the book: its US phonetic and
     * audio, its Chinese meanings on one line ("n. 苹果 v. ...").
     */
    public static CollectWordRecord fromTopicRes(TopicResourceV2 resource, int bookId) {
        WordBasicInfo basic = resource.dict.word_basic_info;
        CollectWordRecord record = new CollectWordRecord();
        record.universeTopicId = UniverseTopicId.make(bookId, basic.topic_id);
        record.word = basic.word;
        record.accent = basic.accent_usa;
        record.audio = basic.accent_usa_audio_uri;
        if (resource.dict.chn_means != null) {
            record.meanCn = TopicRecord.convertToStandardCnmean(WordMeanUtils.assembleCnMean(resource.dict.chn_means));
        }
        return record;
    }

    @Override
    public String toString() {
        return "CollectWordRecord{" + universeTopicId + ", " + word + ", " + meanCn + "}";
    }
}
