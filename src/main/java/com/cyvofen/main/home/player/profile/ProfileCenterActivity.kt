/*
 * Shows the player profile screen: the activity builds a Compose tree, and actions raised by
 * ProfileHeader come back as ProfileAction values to handleAction, which opens other screens or
 * web pages, copies the id or starts the back-mode flow. Header and back-mode state come from
 * viewModel, while name, grade and membership come from a repository supplied by the SDK; onResume
 * refreshes both. Going back to the old mode runs in order: the confirm dialog,
 * confirmBackToOldMode, an optional reason dialog with analytics, a custom toast, then
 * finishToMainTab. Settings is launched for a result so that a logout there moves to the
 * introduction page.
 */
package com.cyvofen.main.home.player.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import cn.hugo.android.scanner.CaptureActivity
import com.cyvofen.client.business.dataset.models.UserRecord
import com.cyvofen.client.business.util.SystemUtil
import com.cyvofen.client.business.webview.startNormalWeb
import com.cyvofen.client.business.webview.startListenerTest
import com.cyvofen.client.business.webview.startReadTest
import com.cyvofen.client.business.webview.startWebLeftIn
import com.cyvofen.client.business.webview.sdk.NavigatorMgr
import com.cyvofen.main.activity.IntroductionPageActivity
import com.cyvofen.main.activity.MainTabActivity
import com.cyvofen.main.activity.SingleFragmentActivity
import com.cyvofen.main.activity.calendar.DakaCalendarActivity
import com.cyvofen.main.activity.feedback.FeedbackWebviewActivity
import com.cyvofen.main.activity.idenity.IdentityOptions
import com.cyvofen.main.activity.idenity.UserGradleActivity
import com.cyvofen.main.activity.mytab.device.MyDeviceVM
import com.cyvofen.main.settings.base.SettingsActivity
import com.cyvofen.main.settings.single.CollectFragment
import com.cyvofen.main.activity.setting.privatessetting.debug.KmpDiscoveryActivity
import com.cyvofen.main.activity.userinfo.UserInfoActivity
import com.cyvofen.main.home.dialog.ProfileDialogs
import com.veldetro.andriod.card.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import sdk.SdkInitializer
import sdkcontext.SdkKoin
import analytics.AnalyticsTracker as EventTracker
import theme.ProfileScaffold
import toast.ToastUtil
import repository.ProfileRepository

@AndroidEntryPoint
class ProfileCenterActivity : Hilt_ProfileCenterActivity() {

    /**
     * Shared with ProfileCenterContent, which reads headerState and backModeFlow and calls
     * exitBackMode and confirmBackToOldMode through it; viewModels() scopes it to this activity,
     * so it outlives a configuration change.
     */
    val viewModel: ProfileViewModel by viewModels()

    /**
     * Used only to observe logoutEvent.
     */
    private val myDeviceViewModel: MyDeviceVM by viewModels()

    // Resolved from the SDK's Koin container on first use.
    val repository: ProfileRepository by lazy {
        // The init call sits inside the lazy block, so it runs just before the first lookup,
        // whichever caller touches repository first.
        SdkInitializer.ensureInit(application)
        SdkKoin.koin().get<ProfileRepository>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // observe(this) binds the observer to the activity lifecycle, so LiveData delivers events
        // only while the activity is at least started.
        myDeviceViewModel.logoutEvent.observe(this) { url ->
            openWebIfNotEmpty(url)
        }
        // The activity itself is passed into the composition so the UI can call handleAction, the
        // text getters and the navigation helpers directly.
        setContent { ProfileCenterScreen(this) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so changes made in Settings, UserInfo or a web page
        // show up without recreating the activity; refreshMembership runs in lifecycleScope and is
        // cancelled if the activity is destroyed.
        viewModel.refreshProfile()
        lifecycleScope.launch { repository.refreshMembership() }
    }

    /**
     * showBackModeDialog is state remembered by ProfileCenterContent; it is passed in because only
     * the ShowBackModeDialog branch writes to it.
     */
    fun handleAction(action: ProfileAction, showBackModeDialog: MutableState<Boolean>) {
        when (action) {
            ProfileAction.Back -> finish()
            ProfileAction.Discovery -> startActivity(Intent(this, KmpDiscoveryActivity::class.java))
            ProfileAction.Scan -> startActivity(Intent(this, CaptureActivity::class.java))
            is ProfileAction.OpenWeb -> {
                // The record refresh is launched in the background and the page opens at once, so
                // neither waits for the other.
                lifecycleScope.launch { repository.refreshUserRecords() }
                startNormalWeb(this, action.url)
            }
            // Settings goes through reasonLauncher rather than startActivity so its result can be
            // checked for a logged-out user.
            ProfileAction.Settings -> reasonLauncher.launch(Intent(this, SettingsActivity::class.java))
            ProfileAction.UserInfo -> startActivity(Intent(this, UserInfoActivity::class.java))
            is ProfileAction.CopyBczId -> {
                // The id is converted with toString before copying, so whatever type it has lands
                // on the clipboard as text.
                SystemUtil.copyToClipboard(this, action.id.toString())
                ToastUtil.show(getString(R.string.my_tab_study_copied_bcz_id), 0)
            }
            ProfileAction.Grade -> UserGradleActivity.start(
                this,
                2,
                IdentityOptions.defaultOptions()
            )
            ProfileAction.ListenerTest -> startListenerTest(this, "profile")
            ProfileAction.ReadTest -> startReadTest(this, "profile")
            ProfileAction.Calendar -> DakaCalendarActivity.start(this, 1)
            ProfileAction.LearnHome -> startNormalWeb(
                this,
                "https://learn.app.example/home-learning/?tab=1&webview.option=%7B%22navigationBar%22%3A%7B%22visible%22%3Afalse%7D%7D"
            )
            ProfileAction.Collection -> {
                SingleFragmentActivity.start(
                    this, CollectFragment::class.java, null,
                    getString(R.string.my_tab_item_my_collection), false, false
                )
            }
            ProfileAction.Exchange -> startNormalWeb(
                this,
                "https://learn.app.example/exchange/?webview.option=%7B%22navigationBar%22%3A%7B%22visible%22%3Afalse%7D%7D"
            )
            ProfileAction.Library -> startWebLeftIn(this, "https://learn.app.example/librarys/")
            ProfileAction.Feedback -> FeedbackWebviewActivity.start(this)
            // Only flips the flag; ProfileDialogs.showBackModeDialog reads it in the next
            // recomposition.
            ProfileAction.ShowBackModeDialog -> showBackModeDialog.value = true
            ProfileAction.BackToOldMode -> {
                // The click is logged first, then the switch is handed to the view model.
                EventTracker.logEvent("mine-common", "MineGameStudyBackToOldModeClick")
                viewModel.exitBackMode()
            }
        }
    }

    /**
     * Registered in a property initializer, during construction, because the Activity Result API
     * requires registration before the activity reaches STARTED; registering later, from a click,
     * would throw.
     */
    private val reasonLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleLoggedOut(this, result)
        }

    val upgradeConfirmText: String
        get() = "确定要返回旧版吗？"

    val backModeMessage: String
        get() = "新版本为您带来了[记忆曲线/词根词缀/考义/例句/学习伙伴]等多项优化。如果确认回退，您将无法体验这些新功能。"

    /**
     * backModeMessage plus a blank line and a note about membership; the dialog picks this text
     * when the loaded state reports isVip.
     */
    val upgradeMessage: String
        get() = StringBuilder().apply {
            append("新版本为您带来了[记忆曲线/词根词缀/考义/例句/学习伙伴]等多项优化。如果确认回退，您将无法体验这些新功能。")
            append("\n\n")
            append("另外，您订阅的会员仅在新版可使用，返回旧版后将无法使用。")
        }.toString()

    fun reportReason(reason: String) {
        val options = listOf("新界面风格不喜欢", "不喜欢宠物系统", "有些功能找不到了", "学校/老师要求", "其他")
        // Turns the chosen reason into a one-based position in the fixed list, e.g. the fourth
        // option has indexOf 3 and gives index 4; any other text, including custom input, gives
        // -1.
        val index = options.indexOf(reason).let { if (it in options.indices) it + 1 else -1 }
        EventTracker.track(
            "mine-common", "feedback_reason",
            mapOf(
                "index" to index,
                "feedback_text" to reason,
            )
        )
    }

    /**
     * Builds the toast view by hand: white bold 15sp text, centered on screen, on a dark rounded
     * rectangle with a fixed width.
     */
    fun showBackToOldModeToast(onDismiss: () -> Unit) {
        val toast = Toast(this)
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        val textView = TextView(this)
        textView.text = "您可随时再次体验新版（底部点击「我」一下拉找到「体验新版」）"
        textView.setTextColor(Color.WHITE)
        textView.textSize = 15f
        textView.typeface = android.graphics.Typeface.DEFAULT_BOLD
        textView.gravity = Gravity.CENTER
        // Extra spacing is the target line height in pixels minus the current text size, so lines
        // sit about 24sp apart; with scaledDensity 2, 48 minus 30 gives 18 px extra.
        textView.setLineSpacing(24f * textView.resources.displayMetrics.scaledDensity - textView.textSize, 1f)
        // Using the same value for min and max width pins the text to 280dp, e.g. 840 px at
        // density 3.
        val width = (280 * textView.resources.displayMetrics.density).toInt()
        textView.minWidth = width
        textView.maxWidth = width
        textView.layoutParams = android.view.ViewGroup.LayoutParams(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        val horizontalPadding = (24f * textView.resources.displayMetrics.density).toInt()
        val verticalPadding = (16f * textView.resources.displayMetrics.density).toInt()
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        val drawable = android.graphics.drawable.GradientDrawable().apply {
            shape = android.graphics.drawable.GradientDrawable.RECTANGLE
            cornerRadius = 16f * textView.resources.displayMetrics.density
            setColor(0xFF292A2D.toInt())
        }
        textView.background = drawable
        toast.view = textView
        toast.show()
        // lifecycleScope uses the main immediate dispatcher, so when called on the main thread
        // onDismiss runs at once, before this method returns.
        lifecycleScope.launch { onDismiss() }
    }

    fun finishToMainTab() {
        // The main tab is started before this activity finishes, so the user lands there rather
        // than on the screen below in the back stack.
        MainTabActivity.start(this, true, false)
        finish()
    }

    private fun openWebIfNotEmpty(url: String?) {
        // Null and empty URLs are both skipped, so a logout event without a URL does nothing.
        if (!url.isNullOrEmpty()) {
            NavigatorMgr.navToWebOrNaive(this, url, 1)
        }
    }

    private fun handleLoggedOut(activity: ProfileCenterActivity, result: ActivityResult) {
        // Requires both RESULT_OK and a loggedOutUser extra that casts to UserRecord; a cancelled
        // result, a missing extra or another Parcelable type leaves the profile screen open.
        val loggedOutUser = result.data?.getParcelableExtra<Parcelable>("loggedOutUser") as? UserRecord
        if (loggedOutUser != null && result.resultCode == Activity.RESULT_OK) {
            IntroductionPageActivity.start(activity, loggedOutUser)
            activity.finish()
        }
    }

    companion object {
        const val EXTRA_USER_ID = "extra_user_id"
        const val EXTRA_AVATAR_URL = "extra_avatar_url"
        const val EXTRA_NAME = "extra_name"
        const val EXTRA_GRADE = "extra_grade"
        const val EXTRA_HAS_MEMBER = "extra_has_member"
    }
}

@Composable
private fun ProfileCenterScreen(activity: ProfileCenterActivity) {
    ProfileScaffold {
        ProfileCenterContent(activity)
    }
}

@Composable
private fun ProfileCenterContent(activity: ProfileCenterActivity) {
    // Dialog state is held with remember, so it survives recomposition but resets when the
    // activity is recreated.
    val showBackModeDialog = remember { mutableStateOf(false) }
    val showReasonDialog = remember { mutableStateOf(false) }
    val selectedReason = remember { mutableStateOf<String?>(null) }
    val customReasonInput = remember { mutableStateOf("") }
    // Captures the VIP flag when the old-mode confirmation is pressed, so the later submit event
    // can still report it after the back-mode dialog is gone.
    val isVip = remember { mutableStateOf(false) }
    val state by activity.repository.state.collectAsState()
    val backModeState by activity.viewModel.backModeFlow.collectAsState()
    val headerState = activity.viewModel.headerState.value

    ProfileHeader(
        state = headerState,
        userName = state.name,
        grade = state.grade,
    ) { action -> activity.handleAction(action, showBackModeDialog) }

    ProfileDialogs.showBackModeDialog(showBackModeDialog)

    if (backModeState is BackModeState.Loaded) {
        // backModeState is a delegated property, so Kotlin cannot smart-cast it after the is check
        // and the explicit cast is needed.
        val loaded = backModeState as BackModeState.Loaded
        // The primary button confirms and then asks for a reason; the secondary one confirms and
        // goes straight to the main tab, with no reason dialog or submit event.
        BackModeDialog(
            activity.upgradeConfirmText,
            message = when {
                loaded.isVip -> activity.upgradeMessage
                else -> activity.backModeMessage
            },
            onPrimary = {
                isVip.value = loaded.isVip
                EventTracker.track(
                    "mine-common", "MineGameStudyBackToOldModeConfirmClick",
                    mapOf("isVIP" to (if (loaded.isVip) 1 else 0))
                )
                activity.viewModel.confirmBackToOldMode()
                showReasonDialog.value = true
            },
            onSecondary = {
                activity.viewModel.confirmBackToOldMode()
                activity.finishToMainTab()
            },
        )
    }

    if (showReasonDialog.value) {
        // Each tap on a reason is sent through reportReason at once, so changing the choice sends
        // several feedback_reason events before the single submit event.
        FeedbackDialog(
            selectedReason = selectedReason.value,
            customInput = customReasonInput.value,
            onReasonSelected = {
                selectedReason.value = it
                activity.reportReason("$it")
            },
            onInputChanged = { customReasonInput.value = it },
            onSubmit = {
                val finalReason = if (selectedReason.value == "其他") {
                    "其他-${customReasonInput.value.trim()}"
                } else {
                    // With no selection ReasonInfo is empty, while 其他 gets the trimmed custom text
                    // appended, e.g. input " too slow " gives "其他-too slow".
                    selectedReason.value ?: ""
                }
                EventTracker.track(
                    "mine-common", "MineGameStudyBackToOldModeReasonSubmitClick",
                    mapOf(
                        "ReasonInfo" to finalReason,
                        "isVIP" to (if (isVip.value) 1 else 0),
                    )
                )
                activity.showBackToOldModeToast {
                    // Closing the dialog and leaving both happen in the toast callback, so submit
                    // and dismiss both end on the main tab.
                    showReasonDialog.value = false
                    activity.finishToMainTab()
                }
            },
            onDismiss = {
                showReasonDialog.value = false
                activity.finishToMainTab()
            },
        )
    }
}
