/*
 * Drives an enhanced review session held in one shared instance. init copies the topics into a
 * linked review queue. loadNextGroup cuts the next window of up to seven items and hands a copy to
 * EnhanceTopicAssetLoader. next walks that window twice, once per pattern, and returns null when
 * both passes are done. doneCorrect and doneWrong score the item that next last returned, keep
 * per-topic correct and wrong maps for the progress counts, and re-queue a missed item further
 * down the queue after the second pass. init must run before the other calls, and destroy resets
 * everything for the next session.
 */
package com.cyvofen.main.enhancereview.model;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.cyvofen.client.business.dataset.models.TopicBriefRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 复习增强方案: 每7个词为一组, 每组先后以英选中、中选英两种模式复习, 第二遍仍答错的词将添加到后面固定间隔的位置上,
 * 形成一个循环.
 */
public class ReviewStrategy {

    /**
     * Pattern codes stored in mPatternList; their order in that list is the order of the passes
     * over a group.
     */
    public static final int PATTERN_EN_TO_CN = 0;

    public static final int PATTERN_CN_TO_EN = 1;

    /**
     * The single shared instance, so review state outlives any one activity until destroy is
     * called.
     */
    private static final ReviewStrategy sInstance = new ReviewStrategy();

    /**
     * Position of the next item that next will hand out; the item just answered sits at
     * mCurrentIndex - 1.
     */
    private int mCurrentIndex;

    private int mCurrentGroupStartIndex;

    /**
     * Exclusive end of the current group; zero means no group has been loaded yet, and next then
     * returns null.
     */
    private int mNextGroupStartIndex;

    private int mCurrentPatternIndex;

    /**
     * Count of distinct topics given to init; re-queued copies of missed items do not raise it.
     */
    private int mToreviewCount;

    /**
     * Keyed by topic id, so an item answered several times counts once; each answer moves the
     * topic into one map and out of the other.
     */
    private Map<Integer, EnhanceTopicAsset> mWrongMap;

    private Map<Integer, EnhanceTopicAsset> mCorrectMap;

    private List<EnhanceTopicAsset> mReviewList;

    private List<Integer> mPatternList;

    private List<TopicBriefRecord> mCandidateOptions = new ArrayList<>(100);

    private List<EnhanceTopicAsset> mCurGroupReviewedList;

    /** 答错之间, 间隔其他题目的数量 */
    private static final int DEFAULT_WRONG_OFFSET = 21;

    /** 每组复习词条的数量 */
    private static final int REVIEW_COUNT_PER_GROUP = 7;

    private ReviewStrategy() {

    }

    /**
     * A null collection returns early and leaves all earlier state untouched. The queue is a
     * LinkedList, into which doneCorrect and doneWrong later insert at arbitrary positions.
     */
    public void init(Collection<EnhanceTopicAsset> topics) {
        if (topics == null)
            return;

        mPatternList = new ArrayList<>(2);
        mPatternList.add(PATTERN_EN_TO_CN);
        mPatternList.add(PATTERN_CN_TO_EN);

        mReviewList = new LinkedList<>();
        for (EnhanceTopicAsset topic : topics) {
            mReviewList.add(topic);
        }

        mToreviewCount = topics.size();
        mWrongMap = new ArrayMap<>();
        mCorrectMap = new ArrayMap<>();
    }

    /**
     * Indices go back to zero and the lists and maps are dropped, so init must run again before
     * reuse. mCandidateOptions is only cleared, because it is allocated once with the instance and
     * init does not rebuild it.
     */
    public void destroy() {
        mCurrentIndex = 0;
        mCurrentGroupStartIndex = 0;
        mNextGroupStartIndex = 0;
        mCurrentPatternIndex = 0;

        if (mReviewList != null) {
            mReviewList.clear();
            mReviewList = null;
        }

        if (mCandidateOptions != null) {
            mCandidateOptions.clear();
        }

        if (mCurGroupReviewedList != null) {
            mCurGroupReviewedList.clear();
            mCurGroupReviewedList = null;
        }

        if (mPatternList != null) {
            mPatternList.clear();
            mPatternList = null;
        }

        if (mWrongMap != null) {
            mWrongMap.clear();
            mWrongMap = null;
        }

        if (mCorrectMap != null) {
            mCorrectMap.clear();
            mCorrectMap = null;
        }
    }

    public static ReviewStrategy getInstance() {
        return sInstance;
    }

    /**
     * Emits true at once when the queue is used up; otherwise it fixes the group bounds and
     * returns the loader's observable. Example: with 10 items and mCurrentIndex 7, the group runs
     * from 7 to 10 and holds three items.
     */
    public Observable<Boolean> loadNextGroup(Context context, int bookId) {
        if (mCurrentIndex >= mReviewList.size()) {
            return Observable.just(true);
        } else {
            // Every new group starts on the first pattern.
            mCurrentPatternIndex = 0;
            mCurrentGroupStartIndex = mCurrentIndex;
            mNextGroupStartIndex = Math.min(mCurrentIndex + REVIEW_COUNT_PER_GROUP, mReviewList.size());
            mCurGroupReviewedList = mReviewList.subList(mCurrentIndex, mNextGroupStartIndex);
            // 复制一份, 避免清空时影响原始列表
            mCurGroupReviewedList = new ArrayList(mNextGroupStartIndex - mCurrentIndex);
            for (int i = mCurrentIndex; i < mNextGroupStartIndex; ++i) {
                mCurGroupReviewedList.add(mReviewList.get(i));
            }
            return EnhanceTopicAssetLoader.load(context, bookId, mCurGroupReviewedList, mCandidateOptions);
        }
    }

    /**
     * Returns -1 once the pattern index has run past the list.
     */
    public int getCurrentPattern() {
        if (mCurrentPatternIndex >= mPatternList.size())
            return -1;

        return mPatternList.get(mCurrentPatternIndex);
    }

    /**
     * Example for a group spanning 0 to 7: pattern 0 returns items 0 through 6. At index 7 the
     * index rewinds to 0 and pattern 1 returns items 0 through 6 again. At index 7 on the last
     * pattern, null is returned to end the group.
     */
    public EnhanceTopicAsset next() {
        if (mNextGroupStartIndex == 0)
            return null;

        if (mCurrentIndex == mNextGroupStartIndex) {
            if (mCurrentPatternIndex + 1 > mPatternList.size() - 1)
                return null;

            mCurrentIndex = mCurrentGroupStartIndex;
            mCurrentPatternIndex++;
        }

        if (mCurrentIndex == mNextGroupStartIndex) {
            return mReviewList.get(mCurrentIndex);
        } else {
            if (mCurrentIndex < mReviewList.size())
                return mReviewList.get(mCurrentIndex++);
            else    // 防御
                return null;
        }
    }

    /**
     * True once the queue is exhausted on the last pattern, or once destroy has dropped the list.
     */
    public boolean isCompleted() {
        return mReviewList == null
                || (mCurrentIndex >= mReviewList.size()
                    && mCurrentPatternIndex >= mPatternList.size() - 1);
    }

    /**
     * Scores the item that next last returned. An answer with no earlier miss in this group marks
     * the topic correct. An item with earlier misses is instead re-queued when the last pattern
     * scores it, and its miss count is reset.
     */
    public void doneCorrect() {
        EnhanceTopicAsset asset = mReviewList.get(mCurrentIndex - 1);
        if (asset == null || mPatternList == null)
            return;

        Collections.shuffle(asset.getOptions());    // 乱序

        if (asset.getIngroupWrongCount() <= 0) {
            mCorrectMap.put(asset.getTopicId(), asset);
            mWrongMap.remove(asset.getTopicId());
        } else {
            if (mCurrentPatternIndex >= mPatternList.size() - 1) {
                // The insert point is twenty-one places past the answered item, clamped to the
                // list end, so it always lands at or after mNextGroupStartIndex and the current
                // group's indices stay intact. Example: answering index 3 in a 30-item queue
                // inserts at 24; in a 10-item queue it appends at 10.
                int offset = Math.min(mCurrentIndex - 1 + DEFAULT_WRONG_OFFSET, mReviewList.size());
                asset.resetIngroupWrongCount();
                mReviewList.add(offset, asset);
            }
        }
    }

    /**
     * Each miss raises the item's in-group miss count and moves the topic into the wrong map.
     * Together with doneCorrect, this means a word missed in either pass is re-queued when the
     * second pass scores it.
     */
    public void doneWrong() {
        EnhanceTopicAsset asset = mReviewList.get(mCurrentIndex - 1);
        if (asset == null || mPatternList == null)
            return;

        Collections.shuffle(asset.getOptions());    // 乱序

        asset.accumIngroupWrongCount();
        mWrongMap.put(asset.getTopicId(), asset);
        mCorrectMap.remove(asset.getTopicId());

        /** 当第二遍也答错时, 才加入到后面 */
        if (mCurrentPatternIndex >= mPatternList.size() - 1) {
            int offset = Math.min(mCurrentIndex - 1 + DEFAULT_WRONG_OFFSET, mReviewList.size());
            asset.resetIngroupWrongCount();
            mReviewList.add(offset, asset);
        }
    }

    /**
     * Example: 10 topics with 3 correct and 2 wrong leaves 5 unreviewed.
     */
    public int getUnreviewedCount() {
        return mToreviewCount - mWrongMap.size() - mCorrectMap.size();
    }

    public int getCorrectCount() {
        return mCorrectMap.size();
    }

    public int getWrongCount() {
        return mWrongMap.size();
    }

    /**
     * Returns the copied group rather than a view into the queue, so later inserts into the queue
     * do not change it.
     */
    public List<EnhanceTopicAsset> getCurGroupReviewedList() {
        return mCurGroupReviewedList;
    }
}
