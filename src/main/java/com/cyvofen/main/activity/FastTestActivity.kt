/*
 * Runs a Compose self-test pager whose FastTestModel, built with a FastTestStrategy bound to this
 * activity, supplies topics, results and a state that drives prompts, loading and closing. Page
 * changes go through a local scrollTo that checks the range, animates and then asks the model to
 * play the page. Opening a topic's wiki sets wikiPending, reveals the topic and stops playback;
 * the returned result may advance past and remove a killed topic. Progress is saved on every pause
 * except while the wiki is open, and the task repository syncs in the background when the activity
 * is destroyed.
 */
package com.cyvofen.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cyvofen.client.business.managers.experience.TaskAction
import com.cyvofen.client.business.util.asRxJava
import com.cyvofen.framework.common.magicdialog.ButtonType
import com.cyvofen.main.selftest.FastTestModel
import com.cyvofen.main.selftest.FastTestModelFactory
import com.cyvofen.main.selftest.FastTestState
import com.cyvofen.main.selftest.FastTestStrategy
import com.cyvofen.main.selftest.Topic
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.veldetro.andriod.card.R
import dagger.hilt.android.AndroidEntryPoint
import dialogext.prompt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger
import rx.schedulers.Schedulers
import tasks.TaskRepo
import toast.ToastUtil
import javax.inject.Inject

@AndroidEntryPoint
class FastTestActivity : Hilt_FastTestActivity() {

    companion object {
        private val TAG = FastTestActivity::class.java.simpleName

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FastTestActivity::class.java))
        }
    }

    @Inject
    lateinit var taskRepo: TaskRepo

    // Set while the wiki page is open, so that pausing does not save the test
    private var wikiPending: Boolean = false

    @OptIn(ExperimentalPagerApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // The factory and its strategy are built on every composition, but viewModel only uses
            // the factory when no model exists yet for this owner.
            val viewModel: FastTestModel =
                viewModel(factory = FastTestModelFactory(FastTestStrategy(this@FastTestActivity)))
            // A recreated screen keeps the model: its strategy plays through this screen's player.
            viewModel.strategy.activity = this@FastTestActivity

            val pagerState = rememberPagerState()

            val coroutineScope = rememberCoroutineScope()

            // Pages outside 0 until pageCount are dropped silently; playback of the page starts
            // only after the scroll animation finishes.
            fun scrollTo(page: Int) {
                coroutineScope.launch {
                    val target = page.takeIf { it >= 0 && it < pagerState.pageCount } ?: return@launch
                    pagerState.animateScrollToPage(target)
                    viewModel.play(page)
                }
            }

            // Clearing wikiPending first lets the next pause save progress again.
            val wikiLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                wikiPending = false

                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing extra and an id of 0 are both read as nothing removed.
                    val killedWordId = result.data?.getIntExtra("extra_killed_id", 0)?.takeIf { it != 0 }
                    if (killedWordId != null) {
                        val currentTopic = viewModel.topics.getOrNull(pagerState.currentPage)
                        // The pager advances only when the removed topic is the one on screen, and
                        // next gets the current page before removeKilled runs.
                        if (currentTopic != null && currentTopic.id == killedWordId) {
                            viewModel.next(pagerState.currentPage, ::scrollTo)
                        }
                        viewModel.removeKilled(killedWordId)
                    }
                }
            }

            fun showWiki(topic: Topic) {
                // A topic without a record opens no wiki and changes no state.
                val record = topic.record ?: return
                val intent = Intent(this@FastTestActivity, SingleWikiActivity::class.java)
                intent.putExtra("extra_topic_record", record)
                intent.putExtra("extra_wiki_style", 5)
                wikiLauncher.launch(intent)
                // Launching the wiki pauses this activity, and the flag keeps that pause from
                // saving.
                wikiPending = true
                lifecycleScope.launch {
                    // The reveal runs 150 ms later in the activity's scope, not the composition's.
                    delay(150)
                    viewModel.reveal(topic)
                }
                stopPlaying()
            }

            // Keyed on the state value, so this block reruns each time the model moves to a
            // different state.
            LaunchedEffect(viewModel.state.value) {
                val state = viewModel.state.value
                AppLogger.d(TAG, "state to ${state::class.simpleName}")

                // The loading indicator is shown only while the state is Loading.
                setLoading(state is FastTestState.Loading, 350L)

                if (state is FastTestState.Empty) {
                    ToastUtil.show(R.string.selftest_no_word, 0)
                    finish()
                } else if (state is FastTestState.Today) {
                    // Each button hands state.progress back to the model; exit finishes only once
                    // saving calls onSaved.
                    this@FastTestActivity.prompt("today") {
                        message(R.string.selftest_today_tested)
                        buttonType(ButtonType.TRIPLE)
                        buttonsLayout(R.layout.layout_dialog_prompt_buttons_triple)
                        positive(R.string.selftest_continue_history) {
                            viewModel.continueHistory(state.progress)
                        }
                        negative(R.string.selftest_reset_today) {
                            viewModel.resetToday(state.progress)
                        }
                        neutral(R.string.selftest_exit) {
                            viewModel.save(onSaved = { this@FastTestActivity.finish() })
                        }
                    }
                } else if (state is FastTestState.All) {
                    // Accepting saves and then finishes; declining restarts the test through the
                    // model.
                    this@FastTestActivity.prompt("all") {
                        message(R.string.selftest_all_tested)
                        positive(R.string.selftest_all_tested_positive) {
                            viewModel.save(onSaved = { this@FastTestActivity.finish() })
                        }
                        negative(R.string.selftest_all_tested_negative) {
                            viewModel.restart()
                        }
                    }
                }
            }

            // Plays only if the fetched item is the visible page: fetchedIndex 3 with page 3 on
            // screen plays it after 150 ms, while page 2 on screen plays nothing.
            LaunchedEffect(viewModel.fetchedIndex.value) {
                if (viewModel.fetchedIndex.value == pagerState.currentPage) {
                    AppLogger.i(TAG, "fetched to play")
                    coroutineScope.launch {
                        delay(150)
                        viewModel.play(pagerState.currentPage)
                    }
                }
            }

            // showWiki is given for two separate callbacks of the screen.
            FastTestScreen(
                viewModel.topics,
                viewModel.results,
                pagerState,
                ::showWiki,
                { viewModel.reveal(it) },
                ::showWiki,
                { index, topic ->
                    viewModel.answer(index, topic, ::scrollTo)
                    // Every answer reports a SelfTest task action, whatever the model does with
                    // it.
                    taskRepo.report(TaskAction.SelfTest)
                },
                { page ->
                    if (viewModel.canScrollTo(page)) {
                        // Scroll requests must pass the model's canScrollTo before the range check
                        // in scrollTo.
                        scrollTo(page)
                    }
                }
            )

            // Keyed on pagerState, so one observer is added per pager state and removed on
            // dispose, which keeps observers from piling up on the lifecycle.
            DisposableEffect(pagerState) {
                val observer = object : DefaultLifecycleObserver {
                    override fun onPause(owner: LifecycleOwner) {
                        super.onPause(owner)
                        if (!wikiPending) {
                            viewModel.save()
                        }
                    }
                }
                this@FastTestActivity.lifecycle.addObserver(observer)
                onDispose {
                    this@FastTestActivity.lifecycle.removeObserver(observer)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The sync runs on the io scheduler and is not tied to this activity, so it keeps going
        // after destroy; its result is ignored and errors are only logged.
        taskRepo.sync().asRxJava()
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { AppLogger.e(TAG, "", it) })
    }
}
