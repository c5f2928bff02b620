package com.cyvofen.main.home.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Button
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvofen.client.business.managers.ActivityGuard
import com.cyvofen.main.activity.PrepareLearningActivity
import com.cyvofen.main.home.player.mode.HomeDisplayMode
import com.cyvofen.main.home.player.mode.IpModeSwitchActivity
import com.cyvofen.main.home.player.model.HomeMode
import com.cyvofen.main.home.player.profile.ProfileCenterActivity
import dagger.hilt.android.AndroidEntryPoint
import homeplayer.HomePlayerController
import homeui.HomeUiState
import kotlinx.coroutines.launch
import theme.AppTheme

/**
 * The player home: the display mode's icon, the profile's entry, the study button, and the
 * sheets the home shows over them, each going on with its continuation when it is closed.
 */
@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity(), PlayerSheetEnabler {
    val controller = HomePlayerController()
    val displayMode = mutableStateOf(HomeDisplayMode.IP)
    val homeShown = mutableStateOf(false)
    val playerEnabled = mutableStateOf(true)
    val panelOpen = mutableStateOf(false)
    val studyClicked = mutableStateOf(false)
    private val resumeCounter = mutableIntStateOf(0)

    // The sheet shown and what waits on it; cleared when the sheet goes.
    val pendingUiState = mutableStateOf<HomeUiState?>(null)
    private val pendingAction = mutableStateOf<(() -> Unit)?>(null)
    private val pendingDismiss = mutableStateOf<HomeUiState.DismissEffect?>(null)
    private val pendingQueued = mutableStateOf<HomeUiState.QueuedEffect?>(null)
    private val pendingNotice = mutableStateOf<HomeUiState.NoticeEffect?>(null)
    private var sheetState: ModalBottomSheetState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayMode.value = savedDisplayMode(this)
        lifecycle.addObserver(HomeLifecycleObserver(controller, this, HomeMode.STUDY, resumeCounter))
        setContent { AppTheme { HomeScreen() } }
    }

    override fun onResume() {
        super.onResume()
        panelOpen.value = false
    }

    /** Opens today's study, as the learn tab's start button does, laid out anew for the signed-in user. */
    private fun startStudy() {
        ActivityGuard.getInstance().studyPlan.dailyProgress = null
        startActivity(Intent(this, PrepareLearningActivity::class.java))
        ActivityGuard.getInstance().markStudyStarted()
    }

    override fun setEnabled(enabled: Boolean) {
        playerEnabled.value = enabled
    }

    /** Shows the state's sheet over the home. */
    fun showSheet(state: HomeUiState) {
        pendingUiState.value = state
    }

    /** Asks to switch the home's display; the home takes the choice up when it resumes. */
    fun switchDisplayMode() {
        startActivity(IpModeSwitchActivity.createIntent(this, displayMode.value))
    }

    @Composable
    private fun HomeScreen() {
        val sheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
        sheetState = sheet
        val scope = rememberCoroutineScope()
        LaunchedEffect(Unit) { notifyHomeActivity(this@HomeActivity) }
        LaunchedEffect(pendingUiState.value) { if (pendingUiState.value != null) sheet.show() }
        LaunchedEffect(sheet.isVisible) {
            SheetEnabledLambda(this@HomeActivity, sheet)(this)
            // A sheet hidden by its scrim clears what waits on it, and goes on.
            if (!sheet.isVisible && pendingUiState.value != null) resetSheets(sheet)
        }
        LaunchedEffect(displayMode.value) {
            applyModeDelayed(controller, if (displayMode.value.isLite) HomeMode.REVIEW else HomeMode.STUDY)
        }
        // The study button's flag opens the study, as the learn tab does; it drops three seconds later.
        LaunchedEffect(studyClicked.value) {
            if (studyClicked.value) {
                startStudy()
                hideAfterDelay(studyClicked)
            }
        }
        // The panel's flag opens the profile; it stays set until the home is back.
        LaunchedEffect(panelOpen.value) {
            if (panelOpen.value) startActivity(Intent(this@HomeActivity, ProfileCenterActivity::class.java))
        }
        ModalBottomSheetLayout(
            sheetState = sheet,
            sheetContent = {
                Button(
                    onClick = { scope.launch { closeSheet(sheet) } },
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                ) { Text(CONTINUE) }
            },
        ) {
            Column(Modifier.fillMaxSize().statusBarsPadding()) {
                Row(Modifier.fillMaxWidth()) {
                    Box(Modifier.clickable { switchDisplayMode() }) {
                        ModeIconComposable(displayMode.value).drawModeIcon()
                    }
                    Text(PROFILE, Modifier.padding(8.dp).clickable(onClick = OpenPanelAction(controller, panelOpen)), fontSize = 18.sp)
                }
                Text(
                    STUDY,
                    Modifier.padding(24.dp).clickable(onClick = HomeClickAction(controller, studyClicked)),
                    fontSize = 20.sp,
                )
            }
        }
    }

    /** The sheet's own button: hides it and goes on as the kind of sheet asks. */
    private suspend fun closeSheet(sheet: ModalBottomSheetState) {
        when (val state = pendingUiState.value) {
            is HomeUiState.TaskEffect -> DismissContinuation(sheet, pendingUiState, state).run()
            is HomeUiState.DismissEffect -> SheetDismissHandler(sheet, pendingUiState, state, pendingAction).run()
            else -> resetSheets(sheet)
        }
    }

    private suspend fun resetSheets(sheet: ModalBottomSheetState) {
        SheetStateResetter(pendingUiState, pendingAction, pendingDismiss, pendingQueued, pendingNotice, sheet, controller).run()
    }

    companion object {
        private const val PREFS = "home_player"
        private const val KEY_LITE = "display_lite"
        const val STUDY = "开始学习"
        const val CONTINUE = "继续"
        const val PROFILE = "我"

        /** The display mode the user chose last; the full display until one is chosen. */
        fun savedDisplayMode(context: Context): HomeDisplayMode = HomeDisplayMode.fromLite(
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_LITE, false)
        )

        fun saveDisplayMode(context: Context, mode: HomeDisplayMode) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_LITE, mode.isLite).apply()
        }
    }
}

// The flags the home's lambdas set.
internal fun setPlayingFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setClickedFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setPanelOpen(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setLoadingFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun MutableState<Boolean>.setBooleanState(value: Boolean) {
    this.value = value
}
