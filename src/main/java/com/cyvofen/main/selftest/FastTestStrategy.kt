package com.cyvofen.main.selftest

import com.cyvofen.base.LoadingDialogActivity
import com.cyvofen.client.business.dataset.helpers.TopicRecordHelper
import com.cyvofen.client.business.dataset.models.TopicRecord
import com.cyvofen.client.business.managers.ActivityGuard
import com.cyvofen.client.business.util.ZPackUtils
import com.cyvofen.main.selftest.review.SelfTestSession

/**
 * What the self test runs on: the session of the current book's learn records ([SelfTestSession]:
 * which words are left to test, the answered ones kept for the book), the words' records on the
 * device, and the screen's player for their sound.
 */
class FastTestStrategy(var activity: LoadingDialogActivity) : SelfTestSession.SessionCallback {

    private val session = SelfTestSession.create(activity.applicationContext).setListener(this)

    /** Hears the words left to test, after loading and after each reset (null: no word at all). */
    var onResult: (SelfTestSession.SessionResult?) -> Unit = {}

    fun load() = session.start()

    override fun onLoaded(result: SelfTestSession.SessionResult?) = onResult(result)

    override fun onSaved(result: SelfTestSession.SessionResult?) = onResult(result)

    /** Keeps the answered words for the book; the words left to test. */
    fun record(ids: List<Int>): SelfTestSession.SessionResult = session.recordAnswers(ArrayList(ids))

    /** Today's words are tested again, the answered words of earlier days stay answered. */
    fun keepToday(ids: List<Int>) = session.keepTodayProgress(ArrayList(ids))

    /** Nothing stays answered. */
    fun resetAll() = session.resetTodayProgress(null)

    fun hasReviewedRecord() = session.hasReviewedRecord()

    fun fetch(id: Int): TopicRecord? =
        TopicRecordHelper.getTopicRecord(activity.applicationContext, ActivityGuard.getInstance().bookId, id)

    fun play(record: TopicRecord) = ZPackUtils.loadAudioCompat(activity.player, record, record.wordAudio)
}
