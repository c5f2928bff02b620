/*
 * Builds review assets in Rx pipelines that run on the io scheduler. loadTodayLearnedTopicBase
 * creates one asset per stored brief whose learn record has topicDay 0. load then fills in each
 * asset's correct option, trying the local database, then WordRepository, then an online RPC. At
 * the same time it obtains a pool of candidate briefs, either passed in or queried, and zips the
 * two streams to deal three distractors to each incomplete asset. Assets are changed in place, and
 * the emitted Boolean only signals that the work has finished.
 */
package com.cyvofen.main.enhancereview.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvofen.client.business.dataset.helpers.TopicBriefHelper;
import com.cyvofen.client.business.dataset.helpers.TopicRecordHelper;
import com.cyvofen.client.business.dataset.models.TopicBriefRecord;
import com.cyvofen.client.business.dataset.models.TopicLearnRecord;
import com.cyvofen.client.business.dataset.models.TopicRecord;
import com.cyvofen.client.business.managers.LearnRecordManager;
import com.cyvofen.client.business.thrift.ThriftObservable;
import com.cyvofen.client.business.thrift.ThriftObservable.ThriftRequest;
import com.cyvofen.main.rx.CollectWordObservable;
import com.cyvofen.main.words.CollectWord;
import com.cyvofen.main.words.TopicRecordChecker;
import com.cyvofen.main.words.WordRepository;
import com.cyvofen.online.bs_words.BBWordPackage;
import com.cyvofen.online.bs_words.BSWords;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.thrift.TException;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public final class EnhanceTopicAssetLoader {

    private EnhanceTopicAssetLoader() {}

    /**
     * Size of the candidate pool queried when the caller supplies no candidates.
     */
    public static final int OPTION_LOAD_COUNT = 100;

    public static Observable<List<EnhanceTopicAsset>> loadTodayLearnedTopicBase(@NonNull final Context context) {
        return Observable.fromCallable(new Func0<List<EnhanceTopicAsset>>() {
            @Override
            public List<EnhanceTopicAsset> call() {
                // A null map makes the observable emit null instead of a list.
                final Map<Integer, TopicLearnRecord> learnRecordMap = LearnRecordManager.getInstance().getLearnRecordMap();

                if (learnRecordMap == null) {
                    return null;
                }

                List<Integer> topicIds = new ArrayList<>();
                for (TopicLearnRecord learnRecord : learnRecordMap.values()) {
                    // Only learn records with topicDay 0 are selected; their ids are then resolved
                    // to briefs.
                    if (learnRecord.topicDay == 0) {
                        topicIds.add(learnRecord.topicId);
                    }
                }

                List<TopicBriefRecord> briefRecords = TopicBriefHelper.queryByTopicIds(context, topicIds);
                if (briefRecords == null) {
                    return null;
                }

                List<EnhanceTopicAsset> topicAssets = new ArrayList<>(briefRecords.size());
                for (TopicBriefRecord briefRecord : briefRecords) {
                    // Learn records are matched to briefs by topic id, so an id with no brief in
                    // the database produces no asset.
                    TopicLearnRecord learnRecord = learnRecordMap.get(briefRecord.topicId);

                    EnhanceTopicAsset topicAsset = new EnhanceTopicAsset();
                    topicAsset.setBriefRecord(briefRecord);
                    topicAsset.setLearnRecord(learnRecord);

                    topicAssets.add(topicAsset);
                }

                return topicAssets;
            }
        }).subscribeOn(Schedulers.io());
    }

    public static Observable<Boolean> load(@NonNull final Context context,
                                    final int bookId,
                                    @Nullable final List<EnhanceTopicAsset> sources,
                                    @Nullable final List<TopicBriefRecord> candidateOptions) {
        // zip waits for one value from each side. loadPrimaries emits only after every correct
        // option has been appended, so getPrimaryRecord is already usable inside the combiner.
        Observable<Boolean> ret = Observable.zip(
                loadPrimaries(context, bookId, sources),
                candidateOptions != null && !candidateOptions.isEmpty() ?
                        Observable.just(candidateOptions) : loadOptions(context),
                new Func2<Boolean, List<TopicBriefRecord>, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean, List<TopicBriefRecord> options) {
                        // Missing sources or an empty pool make the observable emit null instead
                        // of true.
                        if (sources == null || sources.isEmpty() || options == null || options.isEmpty()) {
                            return null;
                        }

                        // When the pool was queried because the caller passed an empty, non-null
                        // list, the pool is copied into that list so that the caller can supply it
                        // again on a later call.
                        if (options != candidateOptions && candidateOptions != null) {
                            for (TopicBriefRecord briefRecord : options) {
                                candidateOptions.add(briefRecord);
                            }
                        }

                        // the candidate position carries on from one asset to the next
                        int candidatePos = 0;

                        for (EnhanceTopicAsset topicAsset:sources) {
                            if (topicAsset.isIntegrated()) {
                                continue;
                            }

                            // Shuffling once per asset, while candidatePos carries over, spreads
                            // the distractors between assets.
                            Collections.shuffle(options);

                            int wrongOptions = 0;

                            final TopicBriefRecord[] arg = new TopicBriefRecord[EnhanceTopicAsset.WRONG_OPTION_COUNT];
                            int tries = 0;

                            do {
                                TopicRecord primaryRecord = topicAsset.getPrimaryRecord();

                                // The cursor walks the pool modulo its size. Example: with 100
                                // candidates and candidatePos 98, the picks are 98, 99, 0, and so
                                // on, and at most 100 are tried for one asset.
                                TopicBriefRecord prospects = options.get(candidatePos);
                                // The conversion is written back into the shared brief, so a
                                // reused candidate list keeps the converted meaning.
                                prospects.meanCn = TopicRecord.convertToStandardCnmean(prospects.meanCn);

                                // A candidate is rejected if it is the primary topic, has an empty
                                // meaning, or has the same word as the correct option. Without a
                                // primary record every candidate is rejected, which leads to the
                                // exception below.
                                if (prospects.topicId != topicAsset.getTopicId()
                                        && !TextUtils.isEmpty(prospects.meanCn)
                                        && primaryRecord != null
                                        && !TextUtils.equals(primaryRecord.word, prospects.word)) {
                                    arg[wrongOptions] = prospects;
                                    ++wrongOptions;
                                }

                                // Adding the size before the modulo keeps the result in the range
                                // 0 to size - 1, and it wraps from size - 1 back to 0.
                                candidatePos = (options.size() + candidatePos + 1) % options.size();
                                ++tries;
                            } while (wrongOptions < EnhanceTopicAsset.WRONG_OPTION_COUNT && tries < options.size());

                            // The loop exits once all WRONG_OPTION_COUNT slots of arg are filled
                            // or every candidate has been tried once; an asset left short fails
                            // the load, as the review pages need all four options.
                            if (wrongOptions < EnhanceTopicAsset.WRONG_OPTION_COUNT) {
                                throw new IllegalStateException("too few wrong options for topic "
                                        + topicAsset.getTopicId());
                            }
                            topicAsset.initWrongOptions(arg);
                        }

                        return true;
                    }
                });

        return ret.subscribeOn(Schedulers.io());
    }

    private static Observable<Boolean> loadPrimaries(@NonNull final Context context,
                                                     final int bookId,
                                                     @Nullable List<EnhanceTopicAsset> sources) {

        // Null sources complete the primary side at once; the combiner then emits null because
        // sources is null.
        if (sources == null) {
            return Observable.just(true);
        }

        // The per-asset loads run concurrently through flatMap, and lastOrDefault reduces them to
        // one value once all are done, or true for an empty list. An error from any asset fails
        // the whole stream.
        return Observable.from(sources).flatMap(new Func1<EnhanceTopicAsset, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(EnhanceTopicAsset topicAsset) {
                return loadSinglePrimary(context, bookId, topicAsset);
            }
        }).lastOrDefault(true);
    }

    private static Observable<List<TopicBriefRecord>> loadOptions(@NonNull final Context context) {
        return Observable.fromCallable(new Callable<List<TopicBriefRecord>>() {
            @Override
            public List<TopicBriefRecord> call() throws Exception {
                return TopicBriefHelper.queryLimited(context, OPTION_LOAD_COUNT);
            }
        }).subscribeOn(Schedulers.io());
    }

    private static Observable<Boolean> loadSinglePrimary(@NonNull final Context context,
                                                         final int bookId,
                                                         @NonNull final EnhanceTopicAsset topicAsset) {
        return Observable.just(topicAsset).flatMap(new Func1<EnhanceTopicAsset, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(EnhanceTopicAsset topicAsset) {
                // Assets that are already integrated are skipped, so a repeated load does not
                // append a second correct option.
                if (topicAsset.isIntegrated()) {
                    return Observable.just(true);
                }

                // The online request is subscribed only if the local load errors, for example when
                // neither local source has a complete record.
                return loadLocal(context, bookId, topicAsset).onErrorResumeNext(
                        loadOnline(bookId, topicAsset));
            }
        });
    }

    private static Observable<Boolean> loadLocal(@NonNull final Context context,
                                          final int bookId,
                                          @NonNull final EnhanceTopicAsset topicAsset) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The book-specific database is tried first, and WordRepository is used only when
                // it has no record.
                TopicRecord topicRecord = TopicRecordHelper.getTopicRecord(context, bookId, topicAsset.getTopicId());

                if (topicRecord == null) {
                    topicRecord = WordRepository.getInstance().getTopicRecord(bookId, topicAsset.getTopicId());
                }

                if (TopicRecordChecker.isComplete(topicRecord)) {
                    topicRecord.wordMean = TopicRecord.convertToStandardCnmean(topicRecord.wordMean);
                    topicAsset.appendRightOption(topicRecord);
                    return true;
                }

                // Throwing here, rather than returning false, is what routes control to loadOnline
                // through onErrorResumeNext.
                throw new IllegalArgumentException("load enhance topic record from local failed.");
            }
        }).subscribeOn(Schedulers.io());
    }

    private static Observable<Boolean> loadOnline(final int bookId,
                                                  @NonNull final EnhanceTopicAsset topicAsset) {
        // One retry with 10-second connect and read timeouts; a failure becomes an error on this
        // observable.
        return ThriftObservable.create(new ThriftRequest("/rpc/words").setRetryCount(1).setConnectTimeout(10 * 1000)
                .setReadTimeout(10 * 1000))
                .flatMap(new Func1<BSWords.Client, Observable<TopicRecord>>() {
                    @Override
                    public Observable<TopicRecord> call(BSWords.Client client) {
                        try {
                            List<BBWordPackage> wordPackages =
                                    client.get_word_package(Collections.singletonList(topicAsset.getTopicId()), bookId);

                            // no content, setup error
                            if (wordPackages == null || wordPackages.isEmpty()) {
                                throw new TException(String.format(Locale.CHINA,
                                        "get_word_package failed, bookId=%d, topicId=%d",
                                        bookId, topicAsset.getTopicId()));
                            }

                            // Only the first returned package is used to build the record.
                            CollectWord collectWord = new CollectWord(bookId, topicAsset.getTopicId());
                            collectWord.setWordPackage(wordPackages.get(0));

                            return CollectWordObservable.create(collectWord, Schedulers.io());
                        } catch (TException e) {
                            return Observable.error(e);
                        }
                    }
                })
                .flatMap(new Func1<TopicRecord, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(TopicRecord topicRecord) {
                        // The exception is thrown and caught at once so that it reaches
                        // subscribers as Observable.error.
                        if (!TopicRecordChecker.isComplete(topicRecord)) {
                            try {
                                throw new TException(String.format(Locale.CHINA,
                                        "collect word loaded online is not integrity, bookId=%d, topicId=%d",
                                        bookId, topicAsset.getTopicId()));
                            } catch (Exception e) {
                                return Observable.error(e);
                            }
                        }

                        // Meanings are normalised in the same way as on the local path, before the
                        // record becomes the correct option.
                        topicRecord.wordMean = TopicRecord.convertToStandardCnmean(topicRecord.wordMean);

                        topicAsset.appendRightOption(topicRecord);
                        return Observable.just(true);
                    }
                }).subscribeOn(Schedulers.io());
    }
}
