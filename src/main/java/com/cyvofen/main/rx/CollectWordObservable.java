/*
 * Builds a TopicRecord from a collected word's book id, topic id and package fields, and stores it
 * in the word repository and on the device before emitting it. Nothing runs until a subscriber
 * arrives, then it runs on the scheduler the caller passes.
 */
package com.cyvofen.main.rx;

import com.cyvofen.client.business.dataset.helpers.TopicRecordHelper;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.framework.AppContext;
import com.cyvofen.main.words.CollectWord;
import com.cyvofen.main.words.WordRepository;
import com.cyvofen.online.bs_words.BBWordPackage;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Scheduler;

/**
 * Collects a word onto the device: its record made from the package the words service sent, kept
 * in the word repository and the device's topics, then emitted.
 */
public final class CollectWordObservable {

    private CollectWordObservable() {
    }

    /**
     * Each subscription builds and saves a new record again. An exception in the callable, such as
     * a null package, reaches the subscriber as onError.
     */
    public static Observable<TopicRecord> create(final CollectWord collectWord, Scheduler scheduler) {
        return Observable.fromCallable(new Callable<TopicRecord>() {
            @Override
            public TopicRecord call() {
                BBWordPackage wordPackage = collectWord.getWordPackage();
                TopicRecord record = new TopicRecord();
                record.bookId = collectWord.getBookId();
                record.topicId = collectWord.getTopicId();
                record.word = wordPackage.word;
                record.wordMean = wordPackage.mean_cn;
                record.phonetic = wordPackage.accent;
                record.wordAudio = wordPackage.word_audio;
                record.sentence = wordPackage.sentence;
                record.sentenceTrans = wordPackage.sentence_trans;
                record.sentenceAudio = wordPackage.sentence_audio;
                record.imagePath = wordPackage.image;
                // The in-memory repository is filled before the device copy. If saving throws, the
                // repository already holds the record while the subscriber gets an error.
                WordRepository.getInstance().putTopicRecord(record);
                TopicRecordHelper.saveTopicRecord(AppContext.getContext(), record);
                return record;
            }
        }).subscribeOn(scheduler);
    }
}
