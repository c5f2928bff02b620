/*
 * Picks at most one home-screen popup to show each time the plan refresh reports it is done, and
 * routes server notifications to their own events. The popups form a chain of handlers built in
 * this order: new-user guide, show-off, praise, reminder, vocabulary test. Each handler either
 * posts its event and stops, or hands off to the next one. The praise and reminder steps share one
 * flag between them. The vocabulary-test step keeps a timestamp in the key-value store.
 */
package com.cyvofen.main.home.plan

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.Observer
import com.cyvofen.client.business.dataset.models.BookRecord
import com.cyvofen.client.business.managers.StudyManager
import com.cyvofen.client.business.stats.operation.OperationStats
import com.cyvofen.client.business.util.ClickProtectedEvent
import com.cyvofen.client.business.util.SingleLiveEvent
import com.cyvofen.client.business.util.TimeUtil
import com.cyvofen.client.framework.log.Logger
import com.cyvofen.framework.kv.DefaultProvider
import com.cyvofen.main.home.plan.data.LearnCardStatus
import com.cyvofen.main.home.plan.module.BookShownStore
import com.cyvofen.main.home.plan.module.LearnCardStatusProvider
import com.cyvofen.main.home.plan.module.PlanStateHub
import com.cyvofen.main.temporary.NewUserGuideOrderMgr
import com.cyvofen.main.utils.UserGuideFlags
import com.cyvofen.online.notify.NotifyResult
import java.util.HashMap

class WordPlanAutoVM(application: Application) : AndroidViewModel(application) {

    companion object {

        private const val TAG = "WordPlanAutoVM"

        private const val KEY_USER_LAST_VOCAB_TEST_TIME = "user.last_vocab_test_time"
    }

    /*** used to prevent praise hint after reminder ***/
    private var hasShowNewUserDialog = false

    /***  the book which user should go to show off ***/
    val goShowOff = ClickProtectedEvent<Pair<BookRecord, Int>>()

    /*** vocabulary test ***/
    val vocabTest = ClickProtectedEvent<Boolean>()

    /*** user guide for new user ***/
    val newUserGuide = SingleLiveEvent<Boolean>()

    /*** server push image-dialog sync data/config ***/
    val notificationImageDialog = SingleLiveEvent<NotifyResult>()

    /*** server push top-prompt ***/
    val notificationTop = SingleLiveEvent<NotifyResult>()

    // server push emergency notification
    val fatalNotify = SingleLiveEvent<Pair<String, String>>()

    /*** new user remind ***/
    val studyReminder = SingleLiveEvent<Boolean>()

    val praise = SingleLiveEvent<Boolean>()

    /*** pop action chain ***/
    private val pop: PopChain by lazy {
        // The order of this list sets the priority. The user guide is checked first, and the
        // vocabulary test only runs if no earlier step posted anything.
        val list = listOf<PopChain>(
                NewUser(), ShowOff(), NewUserPraise(),
                NewUserReminder(), VocabTest())

        val last = list.size - 1

        // Each handler's next points to the one after it. The last handler keeps next as null, so
        // the chain ends there.
        for (i in 0 until last) {
            list[i].next = list[i+1]
        }
        list[0]
    }

    /*** last vocab test remind ***/
    private val kv by lazy {
        DefaultProvider.get()
    }
    /**
     * Only a true value starts the chain. False or null updates from the hub are ignored.
     */
    private val refreshDoneObs = Observer<Boolean> { value ->
        if (value == true) {
            checkAutoActon()
        }
    }
    
    init {
        // observeForever is not bound to any lifecycle, so the observer must be removed in
        // onCleared. Otherwise the hub keeps this ViewModel alive and keeps calling it after it is
        // cleared.
        PlanStateHub.get().observeForever(refreshDoneObs)
    }
    
    override fun onCleared() {
        super.onCleared()
        PlanStateHub.get().removeObserver(refreshDoneObs)
    }

    fun checkAutoActon() {
        pop.doPop()
    }

    /**
     * A handler that posts its event returns without calling next. That is why one pass through
     * the chain shows at most one popup.
     */
    abstract class PopChain {
        var next: PopChain? = null
        abstract fun doPop()
    }

    inner class ShowOff : PopChain() {
        override fun doPop() {

            // The status is mapped to null when it is LOADING or ERROR, true for the listed
            // finished-today states, and false for anything else. When it is null this step posts
            // nothing, but the chain still continues through next.
            val status = LearnCardStatusProvider.status.let {
                when(it) {
                    LearnCardStatus.LOADING -> null
                    LearnCardStatus.ERROR -> null
                    LearnCardStatus.CAKE_ALL_KILL_TODAY -> true
                    LearnCardStatus.CAKE_ALL_FINISHING_LEARNING_TODAY -> true
                    LearnCardStatus.ALL_KILLED_TODAY -> true
                    LearnCardStatus.ALL_FINISH_REVIEW_TODAY -> true
                    LearnCardStatus.ALL_FINISHING_LEARNING_TODAY -> true
                    else -> false
                }
            }

            // The show-off step proceeds only when a study is in progress and today's card is in
            // one of the finished states.
            val proceed = when (status) {
                null -> false
                else -> StudyManager.getInstance().let {
                    it.isStudying && status
                }
            }

            if (proceed) {
                val todayStudy = StudyManager.getInstance().bookRecord

                val todayFinishBook = if (todayStudy != null) {
                    // The book is marked through bookShow before the event is posted. Whether the
                    // same book can show again depends only on what needShow returns for its id.
                    if (BookShownStore.needShow(todayStudy.bookId)) {
                        BookShownStore.bookShow(todayStudy.bookId)
                        todayStudy
                    } else {
                        null
                    }
                } else {
                    null
                }

                if (todayFinishBook != null) {
                    // The finished book is paired with LearnCardStatusProvider.bookPlan, which is
                    // read at posting time.
                    goShowOff.postValue(Pair(todayFinishBook, LearnCardStatusProvider.bookPlan))
                    return
                }
            }

            next?.doPop()
        }

    }

    inner class VocabTest : PopChain() {
        override fun doPop() {

            val status = LearnCardStatusProvider.status.let {
                when(it) {
                    LearnCardStatus.LOADING -> null
                    LearnCardStatus.ERROR -> null
                    LearnCardStatus.CAKE_ALL_KILL_TODAY -> true
                    LearnCardStatus.CAKE_ALL_FINISHING_LEARNING_TODAY -> true
                    LearnCardStatus.ALL_KILLED_TODAY -> true
                    LearnCardStatus.ALL_FINISH_REVIEW_TODAY -> true
                    LearnCardStatus.ALL_FINISHING_LEARNING_TODAY -> true
                    else -> false
                }
            }

            // This is the opposite test from ShowOff. The vocabulary test is considered only while
            // studying when the status maps to false, meaning the card is neither finished nor
            // loading or failed.
            val proceed = when (status) {
                null -> false
                else -> StudyManager.getInstance().let {
                    it.isStudying && !status
                }
            }

            if (proceed) {
                val lastTestTime = kv.getLong(KEY_USER_LAST_VOCAB_TEST_TIME, 0L)
                val now = System.currentTimeMillis()
                Logger.d(TAG, "checkPopupVocabTest " + lastTestTime + ", " + now + ", "
                        + TimeUtil.getBetweenDays(now, lastTestTime))
                // When the stored time is 0 or lies after now, only the current time is stored and
                // nothing is shown. For example, on the first run 0 is stored as now, so the
                // earliest popup comes on a later pass once five days have counted.
                if (lastTestTime != 0L && lastTestTime <= now) {
                    // remind again once five days have passed since the last one
                    if (TimeUtil.getBetweenDays(now, lastTestTime) >= 5) {
                        // The new time is saved before posting, so the next reminder waits another
                        // five days counted from this one.
                        kv.putLong(KEY_USER_LAST_VOCAB_TEST_TIME, now)
                        vocabTest.postValue(true)
                        // Every posting handler calls postEnterApp(false) as it shows its popup,
                        // except NewUser.
                        StudyManager.getInstance().postEnterApp(false)
                        OperationStats.log("vocabulary-common", "popup-show")
                        return
                    }
                } else {
                    // no valid record yet, only remember the time
                    kv.putLong(KEY_USER_LAST_VOCAB_TEST_TIME, now)
                }
            }

            next?.doPop()
        }
    }

    inner class NewUserPraise : PopChain() {
        override fun doPop() {

            // Praise and Reminder both check and set hasShowNewUserDialog. After either one fires,
            // neither fires again for the life of this ViewModel.
            if (StudyManager.getInstance().isStudying && NewUserGuideOrderMgr.ShowType.Praise ==
                    NewUserGuideOrderMgr.get().showType && !hasShowNewUserDialog) {

                hasShowNewUserDialog = true

                StudyManager.getInstance().postEnterApp(false)
                // setValue, unlike postValue, must run on the main thread. This branch relies on
                // checkAutoActon being called there, which holds when it comes from the observer.
                praise.setValue(true)
                OperationStats.log("new-user-hint", "first-finish-hint", null)

                Logger.i(TAG, "new user praise")

            } else {
                next?.doPop()
            }
        }
    }

    inner class NewUserReminder : PopChain() {
        override fun doPop() {

            if (StudyManager.getInstance().isStudying && NewUserGuideOrderMgr.ShowType.Remind ==
                    NewUserGuideOrderMgr.get().showType && !hasShowNewUserDialog ) {

                hasShowNewUserDialog = true
                StudyManager.getInstance().postEnterApp(false)
                studyReminder.setValue(true)
                OperationStats.log("new-user-hint", "first-finish-hint", null)

                Logger.i(TAG, "NewUserReminder")

            } else {
                next?.doPop()
            }
        }
    }

    inner class NewUser : PopChain() {
        override fun doPop() {
            Logger.i(TAG, "checkNewUser")
            // user guide is working, simply return
            if (newUserGuide.getValue() == true) {
                Logger.i(TAG, "checkNewUser return")
                return
            }
            if (UserGuideFlags.isForwardUserGuide(4096) && UserGuideFlags.isBackUserGuide()) {
                // The forward flag is cleared before posting, so the guide is triggered only once
                // even if the chain runs again.
                UserGuideFlags.clearForwardUserGuide(4096)
                newUserGuide.setValue(true)

                Logger.i(TAG, "new user guide, %d", newUserGuide.hashCode())

            } else {
                next?.doPop()
            }
        }
    }

    // 处理通知
    fun checkNotification(notify: NotifyResult) {
        // 紧急消息的显示在前面
        val emergency = notify.emergency
        // An emergency message wins over everything else. The regular notify part of the same
        // result is then neither posted nor logged.
        if (emergency != null) {
            fatalNotify.postValue(Pair(emergency.title, emergency.content))
            return
        }
        if (notify.notify != null) {
            // 对于新用户，仅提示基础通知
            if (notify.popup == 2 /* top-popup */ &&
                    (newUserGuide.getValue() == true ||
                    UserGuideFlags.isForwardUserGuide(4096) && UserGuideFlags.isBackUserGuide())) {
                Logger.i(TAG, "drop msg ， new user")
                return
            }
            // A popup value other than 1 or 2 posts nothing, but it still reaches the stats log
            // below.
            when (notify.popup) {
                1 /*image-popup*/ -> notificationImageDialog.postValue(notify)
                2 /*top-popup*/ -> notificationTop.postValue(notify)
            }
            val args = HashMap<String, String>()
            // notify.notify is known to be non-null here because of the check above, so its title
            // can be read directly.
            args.put("notify_title", notify.notify.title)
            OperationStats.log("notify-popup", "notify-popup", args)
        }
    }
}
