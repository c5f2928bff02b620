/*
 * Drives a word-meaning multiple-choice quiz: from a list of topic ids and an offset it loads
 * topic resources in batches, turns them into WordMeaningItem entries, and exposes the current
 * question, progress, audio, favorite and wiki popup state as StateFlows, plus one-shot SharedFlow
 * events. initializeData must run first. It resets all state and starts fetchNextBatch with a size
 * of 1, and once that word arrives a batch of 5 is fetched in the background. Answers, kill
 * toggles and wiki dismissal all move forward through nextQuestion. When the next word is not
 * loaded yet, they set pendingNextQuestion and call fetchNextBatch, which either resumes
 * navigation once data arrives or emits completion when no ids remain. Per-question round flags
 * (start time, mistake, hint, record-pending) are reset on every navigation and feed
 * recordStudyResult.
 */
package com.cyvofen.app.biz.ui.learning

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import audio.AudioPlayer
import audio.PlayerState
import audio.SoundEffectPlayer
import collection.GetTopicCollectionStatusUC
import com.cyvofen.app.biz.game.model.StudyMode
import com.cyvofen.app.biz.game.model.WordAccent
import com.cyvofen.app.biz.game.uc.settings.GetStudyModeSettingUC
import com.cyvofen.app.biz.game.uc.settings.GetTypedSettingSyncUC
import com.cyvofen.app.biz.game.uc.settings.WordAccentUC
import com.cyvofen.app.biz.resource.sound.SoundResources
import com.cyvofen.app.biz.ui.components.PronunciationType
import di.InjectViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import logging.AppLogger
import option.OptionItem
import report.ReportUC
import setting.SettingKeys
import study.GetWordStatusUC
import study.ModifyWordStatusUC
import study.StudyResult
import study.UpdateStudyResultInWordListUC
import time.TimeUtil
import topic.GetTopicResourceUC
import wiki.TopicResource

/**
 * 词义选词 ViewModel
 * 
 * 统一管理所有数据分页逻辑和状态
 */
@InjectViewModel
class WordMeaningMatchViewModel(
    private val getTopicCollectionStatus: GetTopicCollectionStatusUC,
    private val getTopicResourceUC: GetTopicResourceUC,
    private val audioPlayer: AudioPlayer,
    private val soundEffectPlayer: SoundEffectPlayer,
    private val wordAccentUC: WordAccentUC,
    private val getStudyModeSetting: GetStudyModeSettingUC,
    private val updateStudyResultInWordListUC: UpdateStudyResultInWordListUC,
    private val modifyWordStatusUC: ModifyWordStatusUC,
    private val getTypedSettingSyncUC: GetTypedSettingSyncUC,
    private val getWordStatusUC: GetWordStatusUC,
    private val reportUC: ReportUC,
) : ViewModel() {
    
    companion object {
        /**
         * Used as the tag for every log call in this class.
         */
        const val TAG = "WordMeaningMatchViewModel"
    }

    /**
     * Set by resetRoundFlags when a question starts; recordStudyResult subtracts it from
     * TimeUtil.now() to get the cost time.
     */
    private var startTime = 0L
    /**
     * Set by a wrong answer or the unknown option; recordStudyResult passes its negation into
     * StudyResult.
     */
    private var hadMistake = false
    /**
     * Set only by the HINT button and passed through to StudyResult unchanged.
     */
    private var usedHint = false
    /**
     * Lets recordStudyResult record at most once per round; resetRoundFlags clears it, so
     * returning to a question allows one more record.
     */
    private var isRecordPending = false
    /**
     * Keeps fetchNextBatch to one fetch at a time; set before its coroutine launches, cleared on
     * every exit path inside it, and forced off by retryLoad.
     */
    private var isFetching = false
    /**
     * Set when forward navigation needs a word that is not loaded yet. fetchNextBatch consumes it
     * in one of three ways: it calls nextQuestion after appending, emits completion when no ids
     * remain, or shows an error on failure.
     */
    private var pendingNextQuestion = false

    /**
     * Ids for the whole session, indexed absolutely: loaded list entry i is fetched from position
     * wordOffset + i.
     */
    private var topicIds: List<Int> = emptyList()

    /**
     * Converted to Long for every use case call; kept so that later batches use the same value as
     * the first.
     */
    private var studyType = 0
    /**
     * Ids before this offset are treated as done; list index i maps to absolute position
     * wordOffset + i, which the completion checks compare with wordCount.
     */
    var wordOffset = 0
        private set
    /**
     * Written by initializeData in the same coroutine that starts the first fetch, so the first
     * batch is already built with the resolved mode; falls back to 0 when reading the setting
     * throws.
     */
    var studyMode = 0
        private set
    // 单词列表
    private val mutableWordList = MutableStateFlow<List<WordMeaningItem>>(emptyList())
    /**
     * Grows only by appending in fetchNextBatch and is emptied by initializeData; updateKillState
     * replaces single entries with copies.
     */
    val wordList: StateFlow<List<WordMeaningItem>> = mutableWordList.asStateFlow()
    /**
     * Raw resources appended in the same step as the word list; showWikiAtIndex reads both with
     * one index and bounds-checks against both.
     */
    private val topicResources = MutableStateFlow<List<TopicResource>>(emptyList())

    // Wiki 状态
    data class WikiState(
        val topicResource: TopicResource,
        val index: Int,
        val isCollected: Boolean,
        val isKilled: Boolean,
        val onContinueNext: Boolean
    )
    /**
     * Null means no popup. index is a position in the loaded lists, and onContinueNext tells
     * dismissWiki whether closing the popup should advance.
     */
    private val wikiState = MutableStateFlow<WikiState?>(null)
    val wikiStateFlow: StateFlow<WikiState?> = wikiState.asStateFlow()
    
    // 当前题目索引
    private val currentIndex = MutableStateFlow(0)
    /**
     * Index into the loaded list, not the absolute position; add wordOffset for that.
     */
    val currentIndexFlow: StateFlow<Int> = currentIndex.asStateFlow()

    // 历史最大已解锁索引（向前翻阅不解锁，只解锁新解锁的）
    private val maxReachedIndex = MutableStateFlow(0)
    /**
     * Raised only through updateMaxReachedIndex and lowered only by the reset in initializeData;
     * going back does not shrink it.
     */
    val maxReachedIndexFlow: StateFlow<Int> = maxReachedIndex.asStateFlow()
    
    // 总题目数
    private val wordCount = MutableStateFlow(0)
    /**
     * Set to topicIds.size, so it counts all ids including those before wordOffset; the completion
     * checks compare wordOffset + index against it.
     */
    val wordCountFlow: StateFlow<Int> = wordCount.asStateFlow()
    
    // 发音类型
    private val pronunciationType = MutableStateFlow(PronunciationType.AMERICAN)
    /**
     * Stays AMERICAN until the init coroutine reads the stored accent; togglePronunciationType
     * replaces it later.
     */
    val pronunciationTypeFlow: StateFlow<PronunciationType> = pronunciationType.asStateFlow()

    // 音频播放状态
    private val currentAudioUrl = MutableStateFlow<String?>(null)
    /**
     * currentAudioUrl holds the URL this view model last started, and the init collector clears it
     * when the player leaves Playing, so this is true from play until the player stops playing.
     * Upstream stays active for 5 seconds after the last subscriber leaves.
     */
    val isAudioPlaying: StateFlow<Boolean> = currentAudioUrl
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // 收藏状态
    private val isFavorite = MutableStateFlow(false)
    /**
     * Favorite state of the current word only; reloaded on navigation by
     * updateCurrentCollectionState and written by onFavoriteClick and updateWikiFavoriteState.
     */
    val isFavoriteFlow: StateFlow<Boolean> = isFavorite.asStateFlow()
    
    // 连续答错次数（用于控制 Wiki 显示时机）
    private val consecutiveWrongCount = MutableStateFlow(0)

    /**
     * Topic ids answered wrong or marked unknown; being a set, each topic is held once however
     * often it is missed.
     */
    private val consecutiveWrongWords = mutableSetOf<Int>()

    // 已记录学习结果的单词ID集合
    private val recordedTopicIds = mutableSetOf<Int>()

    // 消息事件流
    private val messageEvents = MutableSharedFlow<String>()
    /**
     * Like the other event flows here, it has no replay, so a value emitted while nothing collects
     * is lost.
     */
    val messageEventsFlow: kotlinx.coroutines.flow.SharedFlow<String> = messageEvents.asSharedFlow()

    // 错误事件流
    private val errorEvents = MutableSharedFlow<String>()
    val errorEventsFlow: kotlinx.coroutines.flow.SharedFlow<String> = errorEvents.asSharedFlow()

    // 索引事件流
    private val indexEvents = MutableSharedFlow<Int>()
    val indexEventsFlow: SharedFlow<Int> = indexEvents.asSharedFlow()

    // 加载更多事件流
    private val fetchEvents = MutableSharedFlow<Unit>()
    val fetchEventsFlow: kotlinx.coroutines.flow.SharedFlow<Unit> = fetchEvents.asSharedFlow()

    // 完成事件流
    private val completionEvents = MutableSharedFlow<Unit>()
    /**
     * Emitted from coroutines because emit suspends; fetchNextBatch, updateKillState, dismissWiki
     * and onOptionClick all emit here once the last absolute word is done.
     */
    val completionEventsFlow: SharedFlow<Unit> = completionEvents.asSharedFlow()

    // UI Loading & Error State
    sealed class UiState {
        data object Idle : UiState()
        data object Loading : UiState()
        // The message is user-facing text set by fetchNextBatch on failure; retryLoad returns the
        // state to Idle.
        data class Error(val message: String) : UiState()
    }

    // UI 加载状态
    private val uiState = MutableStateFlow<UiState>(UiState.Idle)
    val uiStateFlow: kotlinx.coroutines.flow.StateFlow<UiState> = uiState.asStateFlow()

    // 当前题目
    val currentWord: StateFlow<WordMeaningItem?> = combine(
        mutableWordList,
        currentIndex,
        pronunciationType,
        isFavorite,
        wordCount
    ) { words, index, _, _, _ ->
        words.getOrNull(index)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // 当前题目标题
    val currentWordTitle: StateFlow<String?> = combine(
        mutableWordList,
        currentIndex
    ) { words, index ->
        words.getOrNull(index)?.word
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Starts two coroutines in viewModelScope: one replaces the default accent with the stored
     * one, and the other watches player state for the life of the view model.
     */
    init {
        // 初始化发音类型
        viewModelScope.launch {
            pronunciationType.value = toPronunciationType(wordAccentUC.getAccent())
        }
        
        // 监听播放状态，播放结束后清除当前音频
        viewModelScope.launch {
            audioPlayer.state.collect { state ->
                if (state != PlayerState.Playing) {
                    // Any state other than Playing, including pauses and errors, counts as not
                    // playing.
                    currentAudioUrl.value = null
                }
            }
        }
    }

    /**
     * 初始化数据
     * @param studyType 学段
     * @param topicIds 所有单词ID列表
     * @param wordOffset 已完成的单词数量（用于计算当前轮次的绝对坐标）
     */
    fun initializeData(studyType: Int, topicIds: List<Int>, wordOffset: Int = 0) {
        // Returns before any reset, so an empty list leaves the previous session untouched.
        if (topicIds.isEmpty()) {
            AppLogger.info(TAG, "initializeData: topicIds is empty")
            return
        }

        // 保存总数据和偏移量
        this.studyType = studyType
        this.topicIds = topicIds
        this.wordOffset = wordOffset
        
        // 设置总题目数
        wordCount.value = topicIds.size
        
        // 重置状态
        currentIndex.value = 0
        // Every navigation and display state is cleared so the new id list starts from its first
        // word.
        maxReachedIndex.value = 0
        mutableWordList.value = emptyList()
        topicResources.value = emptyList()
        wikiState.value = null
        isFavorite.value = false
        consecutiveWrongCount.value = 0
        // Clearing this makes the next record for each topic count as a first-time record again.
        recordedTopicIds.clear()

        // 重置答题轮次状态
        resetRoundFlags()
        
        // 获取学习模式设置并加载第一批数据
        viewModelScope.launch {
            try {
                // The setting is read before the first fetch in the same coroutine, so the batch
                // built next uses this mode.
                val rawMode = getStudyModeSetting.getStudyMode(studyType.toLong())
                studyMode = toInternalStudyModeValue(rawMode)
                AppLogger.d(TAG, "initializeData: rawMode=$rawMode, studyMode=$studyMode")
            } catch (e: Exception) {
                AppLogger.e(TAG, "initializeData: failed to get study mode", e)
                // A failed read still lets loading go on, using mode 0.
                studyMode = 0
            }
            
            // 加载第一批数据（第一个单词使用 size=1）
            fetchNextBatch(size = 1, retry = 0)
        }
    }

    /**
     * 用户触发重新加载
     */
    fun retryLoad() {
        AppLogger.d(TAG, "retryLoad: user triggered retry")
        // The error state is cleared and isFetching forced off so the fetch below is not skipped;
        // it restarts from wordOffset plus the loaded count with the fast size of 1.
        uiState.value = UiState.Idle
        isFetching = false
        fetchNextBatch(size = 1)
    }

    /**
     * 异步获取并处理下一批数据
     * @param size 获取数量，默认5，首次进入可设为1
     * @param retry 当前重试次数
     */
    private fun fetchNextBatch(size: Int = 5, retry: Int = 0) {
        // A second call while a fetch runs is dropped. If a navigation is waiting, the spinner is
        // shown and the running fetch acts on pendingNextQuestion when it finishes.
        if (isFetching) {
            AppLogger.d(TAG, "fetchNextBatch: already fetching, skip. pendingNext=$pendingNextQuestion")
            if (pendingNextQuestion) {
                uiState.value = UiState.Loading
            }
            return
        }

        val loadedListSize = mutableWordList.value.size
        // Example: with wordOffset 20 and 7 words loaded, the next id to fetch is topicIds[27].
        val fromIndex = wordOffset + loadedListSize
        // Once every id is loaded, completion is emitted only when a navigation is waiting; plain
        // prefetch calls return silently.
        if (fromIndex >= topicIds.size) {
            // 触底 - 所有单词学习完成
            if (pendingNextQuestion) {
                pendingNextQuestion = false
                uiState.value = UiState.Idle
                viewModelScope.launch {
                    completionEvents.emit(Unit)
                }
            }
            return
        }

        // Example: fromIndex 27, size 5 and 30 ids give toIndex 30, so only 3 ids are requested.
        val toIndex = (fromIndex + size).coerceAtMost(topicIds.size)
        // Guards against a size of zero or less, which would give an empty range.
        if (fromIndex >= toIndex) return

        val idsToFetch = topicIds.subList(fromIndex, toIndex).map { it.toLong() }
        AppLogger.d(TAG, "fetchNextBatch start: size=$size, fromIndex=$fromIndex, ids=$idsToFetch, retry=$retry, pending=$pendingNextQuestion")
        
        // 如果列表为空，或者有挂起的下一题请求，则显示 Loading
        if (loadedListSize == 0 || pendingNextQuestion) {
            // A spinner only when nothing is on screen yet or the user is waiting to advance;
            // background prefetches stay silent.
            uiState.value = UiState.Loading
        }

        // Set before launching, so a call made before this coroutine runs is skipped.
        isFetching = true
        viewModelScope.launch {
            try {
                val result = getTopicResourceUC.getTopicResources(studyType.toLong(), idsToFetch)
                
                // An empty result is handled like a failure. A size-1 request is tried again once
                // as a batch of 5 from the same start, and a batch-sized failure shows an error
                // only when the user has nothing to see or is waiting.
                if (result.isEmpty()) {
                    isFetching = false
                    AppLogger.warn(TAG, "fetchNextBatch: received empty result for $idsToFetch")
                    
                    // 如果是第一个单词的快速加载失败，降级为正常批量加载
                    if (size == 1) {
                        AppLogger.info(TAG, "fetchNextBatch: fallback to normal batch size (5) due to empty result")
                        fetchNextBatch(size = 5, retry = retry)
                        return@launch
                    }

                    // 如果没数据且没有正在展示的内容（Loading/Empty），显示错误
                    if (loadedListSize == 0 || pendingNextQuestion) {
                        pendingNextQuestion = false
                        uiState.value = UiState.Error("加载失败，请检查网络后重试")
                    }

                    // When words are already shown, the failure is only logged; the next prefetch
                    // from nextQuestion tries the same range again.
                    return@launch
                }

                // 获取单词状态（是否kill）
                val statusMap = getWordStatusUC.getWordStatus(studyType.toLong(), idsToFetch)
                // Read synchronously and handed to buildWordMeaningItems together with the mode
                // and the absolute start index.
                val optionType = getTypedSettingSyncUC.getSetting(SettingKeys.optionTypeKey())

                // 转换为 UI 模型
                val newWords = buildWordMeaningItems(result, studyType, fromIndex, studyMode, optionType)
                    .map { word -> word.copy(isKilled = statusMap[word.topicId.toLong()] ?: false) }

                // 追加数据
                val currentListBeforeUpdate = mutableWordList.value
                // The list is read after the suspending calls, so changes made meanwhile by
                // updateKillState are kept in the append.
                val currentList = currentListBeforeUpdate + newWords
                mutableWordList.value = currentList
                // Appended together with the words so later index lookups line up across both
                // lists.
                topicResources.value = topicResources.value + result // 同步追加原始资源
                // Cleared before the nested fetchNextBatch and nextQuestion calls below, which
                // would otherwise be skipped as already fetching.
                isFetching = false
                
                // 状态恢复为 Idle
                uiState.value = UiState.Idle

                AppLogger.d(TAG, "fetchNextBatch success: loaded ${newWords.size} words, total loaded ${currentList.size}")

                // 如果是初始加载的第一个单词，立即更新状态和播放
                if (currentListBeforeUpdate.isEmpty() && currentList.isNotEmpty()) {
                    // The first word of a session gets its favorite state and audio here, and
                    // resetRoundFlags restarts the timer so loading time is not counted as answer
                    // time.
                    updateCurrentCollectionState()
                    playPronunciation(currentList.first())
                    resetRoundFlags()

                    // 如果是第一个单词的快速加载，立即触发加载后续单词
                    if (size == 1) {
                        AppLogger.d(TAG, "fetchNextBatch: 1st word ready, fetching remaining words in background")
                        // Follows the single fast word with a normal batch, so the next questions
                        // are ready.
                        fetchNextBatch(size = 5, retry = 0)
                    }
                }
                
                // 如果有挂起的跳转请求，且现在有数据了，直接执行
                if (pendingNextQuestion && newWords.isNotEmpty()) {
                    // Cleared before nextQuestion so the prefetch that nextQuestion may start does
                    // not show the spinner again.
                    pendingNextQuestion = false
                    AppLogger.d(TAG, "fetchNextBatch: pendingNextQuestion triggered, calling nextQuestion")
                    nextQuestion()
                }

            } catch (e: Exception) {
                // Same fallback and error rules as the empty-result path above, with a different
                // message.
                isFetching = false
                AppLogger.e(TAG, "fetchNextBatch exception: size=$size, retry=$retry", e)
                if (size == 1) {
                    AppLogger.info(TAG, "fetchNextBatch: fallback to normal batch size (5) due to exception")
                    fetchNextBatch(size = 5, retry = retry)
                    return@launch
                }

                if (loadedListSize == 0 || pendingNextQuestion) {
                    pendingNextQuestion = false
                    uiState.value = UiState.Error("网络异常，请检查网络后重试")
                }
            }
        }
    }

    /**
     * 将 DataStore 学习模式值转换为内部值
     * DEEP -> 3, CONTEXT -> 4, RHYTHM -> 2，其余保持原值
     */
    private fun toInternalStudyModeValue(dataStoreValue: Int): Int {
        // Example: a stored value equal to StudyMode.Deep.value becomes 3; any value not listed
        // passes through unchanged.
        return when (dataStoreValue) {
            StudyMode.Deep.value -> 3
            StudyMode.Context.value -> 4
            StudyMode.Rhythm.value -> 2
            else -> dataStoreValue
        }
    }

    /**
     * 播放当前单词的发音
     */
    fun playPronunciation(targetWord: WordMeaningItem? = null) {
        // Falls back to the current word and returns silently when nothing is loaded.
        val word = targetWord ?: currentWord.value ?: return
        val audioUrl = when (pronunciationType.value) {
            PronunciationType.AMERICAN -> word.usAudioUrl
            PronunciationType.BRITISH -> word.ukAudioUrl
        }
        AppLogger.d(TAG, "playPronunciation: playing audio for ${word.word}, type=${pronunciationType.value}, url=$audioUrl")
        
        // A null or blank URL plays nothing and leaves currentAudioUrl as it was.
        audioUrl?.takeIf { it.isNotBlank() }?.let { url ->
            // 如果音频URL相同且正在播放，先停止再重新播放
            if (currentAudioUrl.value == url && audioPlayer.state.value == PlayerState.Playing) {
                audioPlayer.stop()
            }
            
            audioPlayer.play(url)
            // Recorded after play so isAudioPlaying turns true for this URL.
            currentAudioUrl.value = url
        }
    }

    /**
     * 切换发音类型
     */
    fun togglePronunciationType() {
        // The accent returned by toggleAccent becomes the new type, and the current word is then
        // replayed in that accent.
        viewModelScope.launch {
            val newType = toPronunciationType(wordAccentUC.toggleAccent())
            pronunciationType.value = newType
            AppLogger.d(TAG, "togglePronunciationType: switched to $newType and saved")
            
            // 切换发音类型后播放发音
            playPronunciation()
        }
    }

    /**
     * 查询当前单词的收藏状态
     */
    private fun updateCurrentCollectionState() {
        // Reads the loaded list and the index at call time; the query then runs in a coroutine.
        val words = mutableWordList.value
        val index = currentIndex.value
        
        if (index >= 0 && index < words.size) {
            val topicId = words[index].topicId
            // Topic id 0 is treated as having no topic: favorite is off and no query is made.
            if (topicId == 0) {
                isFavorite.value = false
                return
            }
            viewModelScope.launch {
                try {
                    // 实时查询当前收藏状态
                    val status = getTopicCollectionStatus.getStatus(topicId)
                    val isCollected = status.collections.isNotEmpty()
                    // Favorite counts as set when the status lists any collection; a failed query
                    // shows not favorite.
                    isFavorite.value = isCollected
                    
                    AppLogger.d(TAG, "updateCurrentCollectionState: $topicId ${isFavoriteFlow.value}")
                } catch (e: Exception) {
                    AppLogger.e(TAG, "updateCurrentCollectionState: error", e)
                    isFavorite.value = false
                }
            }
        } else {
            isFavorite.value = false
        }
    }

    /**
     * 直接更新当前波次单词的状态
     */
    fun updateKillState(topicId: Int, isKilled: Boolean, autoNext: Boolean = false) {
        // The word is found by topicId rather than currentIndex, so any loaded word can change;
        // unknown ids are ignored entirely.
        val currentList = mutableWordList.value.toMutableList()
        val index = currentList.indexOfFirst { it.topicId == topicId }
        if (index != -1) {
            val updatedWord = currentList[index].copy(isKilled = isKilled)
            currentList[index] = updatedWord
            mutableWordList.value = currentList

            // 播放斩词音效
            if (isKilled) {
                // The sound plays only when marking a word as killed, not when unmarking it.
                soundEffectPlayer.play(SoundResources.Effects.killSound())
            }

            AppLogger.d(TAG, "updateKillState: topicId=$topicId, isKilled=$isKilled, autoNext=$autoNext")
            
            // 同步更新 Wiki 中的状态（如果正在显示）
            wikiState.value?.let { wiki ->
                if (wiki.topicResource.topicId == topicId) {
                    // An open wiki for the same topic reflects the change immediately.
                    wikiState.value = wiki.copy(isKilled = isKilled)
                }
            }

            // 异步更新单词状态
            viewModelScope.launch {
                try {
                    // The UI is already updated before this write; a failed write is only logged
                    // and the UI keeps the new state.
                    modifyWordStatusUC.setKilled(topicId, isKilled)
                } catch (e: Exception) {
                    AppLogger.e(TAG, "updateKillState: failed to modify word status", e)
                }
            }

            // 标记掌握自动下一题逻辑
            if (isKilled && autoNext && index == currentIndex.value) {
                // Advances only when the word on screen is being killed with autoNext. If the next
                // word is not loaded, the absolute position decides between completion and waiting
                // for a fetch.
                if (!nextQuestion()) {
                    val totalCount = wordCount.value
                    // Example: wordOffset 20, current index 4 and total 25 give 25, which is at
                    // least 25, so completion is emitted.
                    val nextAbsIndex = wordOffset + currentIndex.value + 1
                    
                    if (nextAbsIndex >= totalCount) {
                        // 已经是绝对最后一个单词，直接显示完成
                        AppLogger.d(TAG, "updateKillState: absolute last word killed, showing completion dialog")
                        viewModelScope.launch {
                            completionEvents.emit(Unit)
                        }
                    } else {
                        // 不是最后一个，触发加载更多单词
                        AppLogger.d(TAG, "updateKillState: need to load more, setting pendingNextQuestion")
                        // The fetch below sees this flag and calls nextQuestion once the batch
                        // arrives.
                        pendingNextQuestion = true
                        fetchNextBatch() // 触发加载后续单词
                    }
                }
            }
        }
    }

    private fun updateMaxReachedIndex(index: Int) {
        // Only increases, so browsing backwards never lowers the reached index.
        if (index > maxReachedIndex.value) {
            maxReachedIndex.value = index
            AppLogger.d(TAG, "updateMaxReachedIndex: new max index $index")
        }
    }

    /**
     * 在当前题目索引处显示 Wiki
     */
    fun refreshWikiAtCurrentIndex(onContinueNext: Boolean) {
        val index = currentIndex.value
        // 记录已到达的最大索引
        updateMaxReachedIndex(index)
        // Before opening, the wiki index counts as reached.
        showWikiAtIndex(index, onContinueNext)
    }

    /**
     * 当收藏状态在弹窗中变化时，同步更新当前背景列表状态
     */
    fun updateWikiFavoriteState(isCollected: Boolean) {
        // Does nothing when no wiki is open.
        wikiState.value?.let { wiki ->
            wikiState.value = wiki.copy(isCollected = isCollected)
            val currentTopicId = currentWord.value?.topicId
            AppLogger.d(TAG, "updateWikiFavoriteState: ${wiki.topicResource.topicId}-$currentTopicId-$isCollected")
            // isFavorite follows only when the wiki shows the word currently on screen, not an
            // earlier word opened by paging.
            if (wiki.topicResource.topicId == currentTopicId) {
                isFavorite.value = isCollected
            }
        }
    }

    /**
     * 显示单词维基百科弹窗
     * @param index 要显示的题目的索引
     * @param onContinueNext 是否直接选中并进入下一题
     */
    fun showWikiAtIndex(index: Int, onContinueNext: Boolean) {
        val currentWiki = topicResources.value
        val currentList = mutableWordList.value
        // The index must be valid in both the resource list and the word list.
        if (index >= 0 && index < currentWiki.size && index < currentList.size) {
            val topicResource = currentWiki[index]
            // A snapshot taken now; later kill changes reach the open wiki through
            // updateKillState.
            val isKilled = currentList[index].isKilled

            // 维基词条也要显示“已收藏”
            viewModelScope.launch {
                try {
                    // Collection status is queried each time a page opens rather than taken from
                    // isFavorite, because the page may show a word other than the current one.
                    val collectionStatus = getTopicCollectionStatus.getStatus(topicResource.topicId)
                    val isCollected = collectionStatus.collections.isNotEmpty()
                    
                    wikiState.value = WikiState(
                        topicResource = topicResource,
                        index = index,
                        isCollected = isCollected,
                        isKilled = isKilled,
                        onContinueNext = onContinueNext
                    )
                    AppLogger.d(TAG, "showWikiAtIndex: index=$index, topicId=${topicResource.topicId}, isCollected=$isCollected, isKilled=$isKilled, onContinueNext=$onContinueNext")
                } catch (e: Exception) {
                    AppLogger.e(TAG, "showWikiAtIndex: error querying collection", e)
                    // A failed query still opens the wiki, showing the word as not collected.
                    wikiState.value = WikiState(
                        topicResource = topicResource,
                        index = index,
                        isCollected = false,
                        isKilled = isKilled,
                        onContinueNext = onContinueNext
                    )
                }
            }
        }
    }

    /**
     * 彻底隐藏单词维基百科弹窗
     */
    fun dismissWiki() {
        // Cleared first, so the decision below uses the closed popup's onContinueNext.
        val oldWiki = wikiState.value
        wikiState.value = null
        AppLogger.d(TAG, "dismissWiki: wiki dismissed")
        
        oldWiki?.let { wiki ->
            val currentIdx = currentIndex.value
            // Example: offset 20, index 4, total 25 gives 24 ≥ 24, so this is the last word. When
            // it is not the last and the next word is not loaded yet, closing waits on a fetch.
            val isAbsoluteLastWord = wordOffset + currentIdx >= wordCount.value - 1
            
            // 弹窗关闭后自动进入下一题或结束页
            if (wiki.onContinueNext) {
                // nextQuestion is tried first; the absolute-last check is used only when the next
                // word is not loaded.
                if (!nextQuestion()) {
                    if (isAbsoluteLastWord) {
                        // 不需要 pending，直接显示完成对话框
                        viewModelScope.launch {
                            completionEvents.emit(Unit)
                        }
                    } else {
                        pendingNextQuestion = true
                        fetchNextBatch()
                    }
                }
            }
        }
    }

    /**
     * 显示当前已解锁的上一道题词条
     */
    fun showPreviousWordWiki(): Boolean {
        val currentIdx = currentIndex.value
        val list = mutableWordList.value
        // Index 0 has no earlier word, so nothing opens.
        if (currentIdx <= 0) {
            AppLogger.d(TAG, "showPreviousWordWiki: already at first word, no previous word")
            return false
        }
        // 向前1步的索引
        val prevIdx = currentIdx - 1
        
        // Since prevIdx is below currentIdx, this holds whenever currentIndex is within the loaded
        // list.
        if (prevIdx < list.size) {
            val prevWord = list[prevIdx]
            AppLogger.d(TAG, "showPreviousWordWiki: showing wiki for word '${prevWord.word}', topicId=${prevWord.topicId}")
            // This coroutine only logs; the wiki itself loads in showWikiAtIndex.
            viewModelScope.launch {
                AppLogger.d(TAG, "showPreviousWordWiki: loading wiki for '${prevWord.word}'")
            }
            updateMaxReachedIndex(prevIdx)
            // onContinueNext is false, so closing this wiki stays on the current question.
            showWikiAtIndex(prevIdx, false)
            return true
        } else {
            AppLogger.warn(TAG, "showPreviousWordWiki: invalid previous index $prevIdx")
            return false
        }
    }

    /**
     * 记录当前单词的学习结果
     */
    fun recordStudyResult() {
        // A second call in the same round does nothing until resetRoundFlags clears the flag.
        if (isRecordPending) {
            return
        }
        val word = currentWord.value ?: return
        val topicId = word.topicId
        // Topic id 0 is never recorded.
        if (topicId == 0) return

        // Example: startTime 10000 and now 13500 give 3500 ms; a clock that moved backwards gives
        // a negative value, which is raised to 0.
        val costTimeMilli = (TimeUtil.now() - startTime).toInt()
        val costTime = costTimeMilli.coerceAtLeast(0)

        // First time is true only for the first record of a topic since initializeData.
        val isFirstTime = !recordedTopicIds.contains(topicId)
        recordedTopicIds.add(topicId)

        // hadMistake is negated here, so any wrong answer or unknown click earlier in the round
        // marks the result as not correct.
        val studyResult = StudyResult(
            studyType,
            topicId,
            isFirstTime,
            !hadMistake,
            usedHint,
            costTime,
        )

        // Set before the coroutine, so a quick second call is already blocked.
        isRecordPending = true
        // 记录单词学习结果到数据库
        viewModelScope.launch {
            updateStudyResultInWordListUC(studyResult)
        }
    }

    /**
     * 显示下一页单词维基百科
     */
    fun showNextWikiPage() {
        wikiState.value?.let { currentWiki ->
            val responses = topicResources.value
            // Moves only within loaded resources; paging past the last loaded word does nothing
            // and starts no fetch.
            if (currentWiki.index < responses.size - 1) {
                updateMaxReachedIndex(currentWiki.index + 1)
                showWikiAtIndex(currentWiki.index + 1, onContinueNext = false)
            }
        }
    }

    /**
     * 显示上一页单词维基百科
     */
    fun showPreviousWikiPage() {
        wikiState.value?.let { currentWiki ->
            if (currentWiki.index > 0) {
                // Paging backwards also goes through updateMaxReachedIndex, which changes nothing
                // for indexes already reached.
                updateMaxReachedIndex(currentWiki.index - 1)
                showWikiAtIndex(currentWiki.index - 1, onContinueNext = false)
            }
        }
    }

    /**
     * 重置答题轮次状态（切题、答对后）
     */
    private fun resetRoundFlags() {
        // Called on every question change and after the first load, so each question gets its own
        // time, mistake and hint values.
        startTime = TimeUtil.now()
        hadMistake = false
        usedHint = false
        isRecordPending = false
    }

    /**
     * 切到下一题
     * @return true 如果成功切到下一题，false 如果已是最后一题
     */
    fun nextQuestion(): Boolean {
        val currentIdx = currentIndex.value
        val list = mutableWordList.value
        
        // Bounded by the loaded list, not the total: false means either that every id is done or
        // that the next batch is not loaded, and callers tell these apart with wordOffset and
        // wordCount.
        if (currentIdx >= list.size - 1) {
            AppLogger.d(TAG, "nextQuestion: already at last question")
            return false
        }
        
        currentIndex.value = currentIdx + 1
        // The new index counts as reached.
        updateMaxReachedIndex(currentIndex.value)
        
        resetRoundFlags()

        // 预加载逻辑：如果切到倒数第二个，提前加载下一批
        if (currentIndex.value >= list.size - 2) {
            // Example: with 6 words loaded, moving to index 4 gives 4 >= 4, so the next batch is
            // requested; the call is skipped while another fetch runs.
            fetchNextBatch()
        }
        
        // 重置连续答错计数
        consecutiveWrongCount.value = 0
        // Favorite state is queried for the new word.
        updateCurrentCollectionState()

        // The snapshot list at currentIdx + 1 is the word at the new index.
        playPronunciation(list.getOrNull(currentIdx + 1))
        
        AppLogger.d(TAG, "nextQuestion: moved to index ${currentIndex.value}, reset wrong count")
        return true
    }

    /**
     * 切到上一题
     * @return true 如果成功切到上一题，false 如果已是第一题
     */
    fun previousQuestion(): Boolean {
        val currentIdx = currentIndex.value
        val list = mutableWordList.value
        
        if (currentIdx <= 0) {
            AppLogger.d(TAG, "previousQuestion: already at first question")
            return false
        }
        
        // Moving back neither raises maxReachedIndex nor prefetches.
        currentIndex.value = currentIdx - 1
        
        // 重置连续答错计数
        consecutiveWrongCount.value = 0

        resetRoundFlags()

        updateCurrentCollectionState()
        // Plays the word at the new, lower index from the snapshot list.
        playPronunciation(list.getOrNull(currentIdx - 1))
        
        AppLogger.d(TAG, "previousQuestion: moved to index ${currentIndex.value}, reset wrong count")
        return true
    }

    /**
     * 底部按钮点击处理
     */
    fun onBottomButtonClick(buttonType: BottomButtonType) {
        when (buttonType) {
            BottomButtonType.BACK -> {
                AppLogger.d(TAG, "onBottomButtonClick: BACK (show previous word wiki)")
                // The returned flag is not used; at the first word nothing happens.
                showPreviousWordWiki()
            }
            BottomButtonType.KILL -> {
                val word = currentWord.value ?: return
                // Toggles the current word's state; auto-advance happens only when this call kills
                // it.
                updateKillState(word.topicId, !word.isKilled, autoNext = true)
                
                // 上报斩词点击事件
                viewModelScope.launch {
                    // The parameters are fixed apart from topic_id and are sent for both kill and
                    // unkill.
                    val params = mapOf(
                        "mode_type" to "300",
                        "plan_type" to "BookListReview",
                        "sub_mode_type" to "null",
                        "strategy_id" to "dancixuanyi",
                        "topic_id" to word.topicId.toString(),
                        "is_right" to "1"
                    )
                    reportUC.report(
                        "study-detail-common",
                        "choose_in_recite_click",
                        params
                    )
                }
            }
            BottomButtonType.HINT -> {
                AppLogger.d(TAG, "onBottomButtonClick: HINT")
                // Sets only the flag that recordStudyResult reports.
                usedHint = true
            }
            BottomButtonType.REPLAY -> {
                AppLogger.d(TAG, "onBottomButtonClick: REPLAY")
                playPronunciation()
            }
        }
    }

    /**
     * 处理收藏点击
     * @param onCollection 业务层的收藏处理回调，参数为单词ID、目标收藏状态，以及用于回写最新收藏状态的 lambda。
     */
    fun onFavoriteClick(onCollection: (topicId: Int, collect: Boolean, updated: (Boolean) -> Unit) -> Unit) {
        // Needs a loaded current word; topic id 0 is rejected below.
        val word = currentWord.value ?: return
        val topicId = word.topicId
        if (topicId == 0) {
            AppLogger.info(TAG, "onFavoriteClick: topicId is invalid")
            return
        }
        AppLogger.d(TAG, "onFavoriteClick: triggering external onCollection for topicId $topicId")
        // The target state comes from the isFavorite flow, not from the word item's isCollected.
        onCollection(topicId, !isFavorite.value) { newState ->
            isFavorite.value = newState
            // Also updates an open wiki; when that wiki shows the current word, isFavorite is set
            // again to the same value.
            updateWikiFavoriteState(newState)
            AppLogger.d(TAG, "onFavoriteClick: updated collection state to $newState")
        }
    }

    /**
     * ViewModel 销毁时停止音频播放
     */
    override fun onCleared() {
        super.onCleared()
        // Stops playback that the view model started, so audio does not outlive the screen.
        audioPlayer.stop()
        AppLogger.d(TAG, "onCleared: stopped audio player")
    }

    /**
     * 将单词口音转换为发音类型
     */
    private fun toPronunciationType(wordAccent: WordAccent): PronunciationType {
        // Exhaustive over the two accents, so a new accent value would not compile until it is
        // mapped.
        return when (wordAccent) {
            WordAccent.US -> PronunciationType.AMERICAN
            WordAccent.UK -> PronunciationType.BRITISH
        }
    }

    /**
     * 处理选项点击
     * @param optionIndex 选项索引
     * @param isCorrect 是否正确
     */
    fun onOptionClick(optionIndex: Int, isCorrect: Boolean) {
        // Returns when no word is loaded.
        val word = currentWord.value ?: return
        
        // 读取当前实时词条状态
        val currentList = mutableWordList.value
        val listIndex = currentIndex.value
        // The item is read from the list directly so isUnknown is computed on the live options.
        if (listIndex < 0 || listIndex >= currentList.size) {
            AppLogger.warn(TAG, "onOptionClick: invalid index $listIndex")
            return
        }
        val currentWordItem = currentList[listIndex]

        // 检查是否是"我不认识"选项
        val isUnknown = if (optionIndex >= 0 && optionIndex < currentWordItem.options.size) {
            // An index outside the options counts as a normal option, not the unknown one.
            val option = currentWordItem.options[optionIndex] as OptionItem
            option.isUnknownOption()
        } else false
        
        AppLogger.d(TAG, "onOptionClick: word=${word.word}, optionIndex=$optionIndex, isCorrect=$isCorrect, isUnknown=$isUnknown")

        // The unknown option returns here, before isCorrect is considered.
        if (isUnknown) {
            // 点击"我不认识"：标记 hadMistake，重置 wrongCount，延迟显示 Wiki
            AppLogger.d(TAG, "onOptionClick: '我不认识' clicked")
            hadMistake = true
            val topicId = currentWordItem.topicId
            // Topic id 0 is never added to the set.
            if (topicId != 0 && !consecutiveWrongWords.contains(topicId)) {
                consecutiveWrongWords.add(topicId)
                AppLogger.d(TAG, "onOptionClick: added word to wrong set (unknown), consecutiveWrongWords size=${consecutiveWrongWords.size}")
            }
            // Resets the count so the unknown click does not add to the two-wrong rule.
            consecutiveWrongCount.value = 0
            
            // 延迟显示 Wiki
            viewModelScope.launch {
                // After 300 ms the wiki opens for whatever currentIndex is at that moment, without
                // auto-advance on close.
                delay(300)
                refreshWikiAtCurrentIndex(onContinueNext = false)
            }
            return
        }
        
        if (isCorrect) {
            // 播放正确音效
            soundEffectPlayer.play(SoundResources.Effects.correctSound())
            
            // Recorded at once, before the delay; an earlier wrong answer in this round already
            // set hadMistake.
            recordStudyResult()
            
            viewModelScope.launch {
                // A second wrong answer resets the count to 0, so 1 means exactly one miss before
                // this correct answer. Example: wrong then correct opens the wiki with
                // onContinueNext true after 450 ms; correct at once advances after 500 ms.
                val isFirstAttemptWrong = consecutiveWrongCount.value == 1
                val delayTime = 500L - (if (isFirstAttemptWrong) 50L else 0L)
                delay(delayTime)
                // The result is dropped if the user moved to another question during the delay.
                if (currentIndex.value != listIndex) return@launch
                
                if (isFirstAttemptWrong) {
                    // 仅当上一次错过，这次答对，才显示 Wiki 和其他处理
                    AppLogger.d(TAG, "onOptionClick: wrong once then correct, showing wiki with onContinueNext=true")
                    consecutiveWrongCount.value = 0
                    refreshWikiAtCurrentIndex(true)
                } else {
                    // 首次就对了，直接进入下一题
                    val totalCount = wordCount.value
                    // Example: wordOffset 20, listIndex 4 and total 25 give 25, which is at least
                    // 25, so completion is emitted instead of advancing.
                    val nextAbsIndex = wordOffset + listIndex + 1
                    if (nextAbsIndex >= totalCount) {
                        // 已经是当前波次的绝对最后一个单词
                        AppLogger.d(TAG, "onOptionClick: absolute last word completed, showing completion dialog")
                        // Emitted inside this coroutine, so it is not wrapped in another launch.
                        completionEvents.emit(Unit)
                    } else {
                        // 尝试切题
                        if (!nextQuestion()) {
                            // 如果切不了，设置挂起并拉取后续单词
                            AppLogger.d(TAG, "onOptionClick: need to load more words before continuing")
                            // The fetch below resumes navigation through pendingNextQuestion once
                            // the words arrive.
                            pendingNextQuestion = true
                            fetchNextBatch()
                        }
                    }
                }
            }
        } else {
            // 播放错误音效
            soundEffectPlayer.play(SoundResources.Effects.wrongSound())
            
            // Any wrong answer makes the round's recorded result not correct.
            hadMistake = true
            
            // 增加连续答错次数
            val newWrongCount = consecutiveWrongCount.value + 1
            // Counts wrong answers on this question; navigation resets it to 0.
            consecutiveWrongCount.value = newWrongCount
            AppLogger.d(TAG, "onOptionClick: wrong answer, consecutiveWrongCount=$newWrongCount")
            
            val topicId = currentWordItem.topicId
            if (topicId != 0 && !consecutiveWrongWords.contains(topicId)) {
                consecutiveWrongWords.add(topicId)
                AppLogger.d(TAG, "onOptionClick: added word to wrong set, consecutiveWrongWords size=${consecutiveWrongWords.size}")
            }

            // 答错两次后显示 Wiki
            if (newWrongCount >= 2) {
                AppLogger.d(TAG, "onOptionClick: wrong 2 times, showing wiki with onContinueNext=false")
                // Reset to 0 so a third wrong answer starts a new count of two.
                consecutiveWrongCount.value = 0
                viewModelScope.launch {
                    // After 450 ms the wiki opens on the current index; closing it does not
                    // advance.
                    delay(450)
                    refreshWikiAtCurrentIndex(onContinueNext = false)
                }
            }
        }
    }
}
