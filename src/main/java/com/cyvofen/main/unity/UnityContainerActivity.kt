/*
 * Hosts a Unity player in its own activity and relays JSON messages between Unity and the main
 * process through a bound service. On create it lays a temporary cover over the screen, reads the
 * launch Scene from the intent, binds UnityBridgeService and forwards Unity's outgoing messages
 * through the IUnityMessageChannel it receives. Commands the main process pushes back arrive on a
 * Binder callback, are parsed into UnityMessage on the main thread, and are dispatched by command
 * name to handlers that answer Unity with a reply carrying the request's mid. The companion either
 * starts the activity directly or, for one word-learning scene id, reads a gate switch first.
 */
package com.cyvofen.main.unity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import bridge.GzipUtil
import bridge.UnityMessageBridge
import com.cyvofen.client.business.util.BczJson
import com.cyvofen.main.unity.data.GameParameter
import com.cyvofen.main.unity.data.Response
import com.cyvofen.main.unity.data.Scene
import com.cyvofen.main.unity.data.TokenResponse
import com.cyvofen.main.unity.data.UnityMessage
import com.cyvofen.main.unity.data.UnityPayload
import com.cyvofen.main.unity.data.WordLearningPayload
import com.veldetro.andriod.card.R
import com.unity3d.player.UnityPlayer
import coroutine.CloseableCoroutineScope
import gate.GatePreview
import gate.GateSwitchReader
import ipc.IUnityMessageCallback
import ipc.IUnityMessageChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import provider.MainProcessDataSource
import response.NullResponse
import sdk.SdkContext
import session.UserSessionManager
import startup.SdkStartup

/**
 * Scope not tied to any activity, used only by startWithGate so the gate check can finish even
 * after the caller's screen is gone; SupervisorJob keeps one failed launch from cancelling later
 * ones.
 */
private val launchGateScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

class UnityContainerActivity : BczUnityActivity() {

    // Binder callbacks launch their parsing work here; it is closed in quitUnity.
    private val scope = CloseableCoroutineScope(Dispatchers.Main + SupervisorJob())

    // Launch scene read from the intent in onCreate; when the extra is missing it stays null and
    // launch sends no reply.
    private var scene: Scene? = null

    // Non-null only while the service is connected; messages from Unity are dropped while it is
    // null.
    private var mMessageChannel: IUnityMessageChannel? = null

    private var mPreLearningCover: View? = null

    // The cover is added to the decor view so it sits above the Unity view, and it removes itself
    // after PRE_LEARNING_COVER_TIMEOUT_MS (3 s) even if nothing else dismisses it.
    private fun attachPreLearningCover() {
        val decorView = window.decorView as ViewGroup
        val cover = layoutInflater
            .inflate(R.layout.layout_unity_pre_learning_cover, decorView, false)
        decorView.addView(cover)
        mPreLearningCover = cover
        cover.postDelayed({ dismissPreLearningCover() }, PRE_LEARNING_COVER_TIMEOUT_MS)
    }

    private fun dismissPreLearningCover() {
        // Clearing the field before removing the view makes repeat calls no-ops, so the delayed
        // timeout does nothing after an earlier dismissal.
        val cover = mPreLearningCover ?: return
        mPreLearningCover = null
        (cover.parent as? ViewGroup)?.removeView(cover)
    }

    // Binder calls arrive off the main thread, so parsing and dispatch are moved onto scope, whose
    // dispatcher is Main, before handlers touch the activity.
    private val mMsgFromMainProcess = object : IUnityMessageCallback.Stub() {
        override fun sendCommand(command: String?, param: String?) {
            scope.launch {
                parseMessage(command, param) {
                    handleMessage(it)
                }
            }
        }

        override fun sendToUnity(command: String) {
            Logger.i(TAG, "about to Unity $command")
            // Delivers a JSON string to the OnNativeMessage method of Unity's NativeBridge object;
            // both responseBy replies and raw passthrough messages end here.
            UnityPlayer.UnitySendMessage("NativeBridge", "OnNativeMessage", command)
        }

        // Gunzip runs on Dispatchers.Default; a payload that fails to decompress is logged and
        // dropped, and the decoded text is then parsed on Main with command acting as the launch
        // parameter.
        override fun sendCommandBinary(bytes: ByteArray?, command: String?) {
            if (bytes != null && bytes.isNotEmpty()) {
                scope.launch(Dispatchers.Default) {
                    val decompressedCommand = try {
                        GzipUtil.gunzip(bytes)
                    } catch (e: Exception) {
                        Logger.e(TAG, "sendCommandBinary: gunzip failed", e)
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        parseMessage(decompressedCommand, command) { handleMessage(it) }
                    }
                }
            } else {
                Logger.w(TAG, "sendCommandBinary: empty/null payload, ignoring")
            }
        }
    }

    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Logger.i(TAG, "onServiceConnected  $name $service")
            // Registering mMsgFromMainProcess is what lets the main process push commands back
            // into this activity.
            mMessageChannel = IUnityMessageChannel.Stub.asInterface(service)
            mMessageChannel?.registerCallback(mMsgFromMainProcess)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Logger.i(TAG, "onServiceDisconnected  $name")
            // Until a reconnect sets the channel again, messages from Unity are logged and
            // dropped.
            mMessageChannel = null
        }
    }

    // Binding is asynchronous, so the listener can fire before onServiceConnected, and such early
    // messages are dropped.
    private fun init() {
        bindMessageService()
        registerMessageListener()
    }

    private fun bindMessageService() {
        val intent = Intent(this, UnityBridgeService::class.java)
        bindService(intent, mConnection, BIND_AUTO_CREATE)
    }

    private fun registerMessageListener() {
        UnityMessageBridge.setMessageListener() {
            if (mMessageChannel == null) {
                Logger.i(
                    TAG,
                    "msg missing because mMessageChannel is null $it"
                )
                return@setMessageListener
            }
            mMessageChannel?.sendMessage(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.i(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        attachPreLearningCover()
        // The typed getParcelableExtra overload exists only on API 33 and later, so older releases
        // use the untyped call.
        scene =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(ARG_LAUNCH_SCENE, Scene::class.java)
            } else {
                intent.getParcelableExtra(ARG_LAUNCH_SCENE)
            }
        init()

        // After a 500 ms delay the status bar is shown again, the window stops drawing behind the
        // system bars, and both bars turn transparent with dark status icons and light navigation
        // icons.
        lifecycleScope.launch {
            delay(500L)

            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            insetsController.show(WindowInsetsCompat.Type.statusBars())

            WindowCompat.setDecorFitsSystemWindows(window, true)

            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT

            // 设置状态栏图标为深色（用于浅色背景）
            insetsController.isAppearanceLightStatusBars = true // true表示深色图标
            // 也可以设置导航栏图标颜色
            insetsController.isAppearanceLightNavigationBars = false // true表示深色图标
        }

        Logger.i(TAG, "onCreate end")
    }

    override fun onResume() {
        Logger.i(TAG, "onResume")
        super.onResume()
        Logger.i(TAG, "onResume end")
    }

    override fun onDestroy() {
        // The main process stops pushing commands here, and Unity's messages are dropped.
        mMessageChannel?.registerCallback(null)
        mMessageChannel = null
        unbindService(mConnection)
        super.onDestroy()
    }

    // Closes the coroutine scope so queued parse jobs stop, then finishes the activity and removes
    // its task.
    fun quitUnity() {
        Logger.i(TAG, "about to finish")
        scope.close()
        finishAndRemoveTask()
    }

    // Audio-mode requests are acknowledged with a null payload and code 0; unknown commands get no
    // reply at all.
    private fun handleMessage(message: UnityMessage) {
        when (message.command) {
            COMMAND_UNITY_TOKEN_REQUEST -> { token(message) }
            COMMAND_UNITY_LAUNCH_PARAM -> launch(message)
            COMMAND_UNITY_AUDIO_MODE -> { responseBy(message, null) }
            COMMAND_UNITY_SHOW_NATIVE -> showNative(message)
            else -> Logger.i(TAG, "command ${message.command} unhandled")
        }
    }

    // Without a current user's token the reply carries NullResponse, which responseBy turns into
    // code 1001.
    private fun token(cmd: UnityMessage) {
        val token = UserSessionManager.getInstance().getCurrentUser()?.token ?: let {
            responseBy(cmd, NullResponse)
            return
        }
        responseBy(cmd, TokenResponse(token))
    }

    // Only Scene.WordLearning launches are answered; the payload pairs the scene type with a JSON
    // string of GameParameter built from the scene id.
    private fun launch(cmd: UnityMessage) {
        val launchParam = scene
        if (launchParam !is Scene.WordLearning) {
            Logger.w(TAG, "launch type $launchParam unhandled")
            return
        }

        val type = launchParam.type
        val poiId = launchParam.id

        responseBy(cmd, WordLearningPayload(type, BczJson.toJson(GameParameter(poiId))))
    }

    // When launchParam parses to a Response with raw set, raw is forwarded to Unity unchanged and
    // nothing is dispatched; otherwise raw is parsed into a UnityMessage and handed to onParsed.
    // Blank input or any JSON failure returns null after logging.
    private fun parseMessage(
        raw: String?,
        launchParam: String? = null,
        onParsed: ((UnityMessage) -> Unit)? = null
    ): UnityMessage?{
        if (raw.isNullOrBlank()) return null

        try {
            if (launchParam != null) {
                val param = BczJson.fromJson(launchParam, Response::class.java)
                if (param.raw) {
                    mMsgFromMainProcess.sendToUnity(raw)
                    return null
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "parse param failed:", e)
            return null
        }

        return try {
            val message = BczJson.fromJson(raw, UnityMessage::class.java)
            onParsed?.invoke(message)
            message
        } catch (e: Exception) {
            Logger.e(TAG, "parse unity message failed:", e)
            null
        }
    }

    // The reply copies the request's mid and command, puts 2 in the second field and the current
    // time next, sets code 1001 for NullResponse or 0 otherwise, and replaces a null payload with
    // the string "null"; a found token thus yields code 0 with TokenResponse as payload.
    private fun responseBy(cmd: UnityMessage, payload: Any?): String {
        val msg = UnityMessage(
            cmd.mid,
            2,
            cmd.command,
            System.currentTimeMillis(),
            if (payload == NullResponse) 1001 else 0,
            payload ?: "null",
        )

        val command = BczJson.toJson(msg)

        mMsgFromMainProcess.sendToUnity(command)
        return command
    }

    // Any sceneType other than 1 quits Unity; sceneType 1 asks the main process to show native
    // scene 1 and quits only when clearUnity is set. A payload that does not parse as UnityPayload
    // is logged and ignored.
    private fun showNative(cmd: UnityMessage) {
        val raw = cmd.payload
        if (raw == null) {
            Logger.w(TAG, "show native, but unhandled")
            return
        }

        try {
            val uPayload = BczJson.fromJson(raw.toString(), UnityPayload::class.java)
            if (uPayload.sceneType != 1) {
                quitUnity()
            } else {
                mMessageChannel?.showNativeScene(1)
                if (uPayload.clearUnity) {
                    quitUnity()
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "parse unity message failed:", e)
        }
    }

    companion object {

        private const val TAG = "UnityContainerActivity"

        /**
         * @see UnityContainerActivity.scene
         */
        private const val ARG_LAUNCH_SCENE = "launch_scene"

        private const val COMMAND_UNITY_TOKEN_REQUEST = "app.auth.queryCurrentToken"

        private const val COMMAND_UNITY_LAUNCH_PARAM = "scene.getLaunchParam"

        private const val COMMAND_UNITY_AUDIO_MODE = "app.audio.setaudiomode"

        private const val COMMAND_UNITY_SHOW_NATIVE = "scene.showNativeUI"

        private const val PRE_LEARNING_COVER_TIMEOUT_MS = 3_000L

        /**
         * Private, so callers outside the class go through startWithGate.
         */
        private fun start(context: Context, scene: Scene) {
            val intent = Intent(context, UnityContainerActivity::class.java).apply {
                putExtra(ARG_LAUNCH_SCENE, scene)
            }
            context.startActivity(intent)
        }

        /**
         * 带开门预览的开始学习入口。
         *
         * 仅对 [Scene.WordLearning.sceneId] == 1 的关卡做检查：开关为 true 时调用 [GatePreview.show]，
         * 否则直接进入 Unity。
         *
         * 其他关卡或读取失败时与 [start] 等价。
         */
        fun startWithGate(
            context: Context,
            scene: Scene
        ) {
            // Only a WordLearning scene whose id is 1 goes through the gate check; every other
            // scene starts at once.
            if (scene !is Scene.WordLearning || scene.id != 1) {
                start(context, scene)
                return
            }
            launchGateScope.launch {
                // SDK startup and the switch read use the application context, while start still
                // uses the caller's context.
                val appCtx = context.applicationContext
                // Any exception from starting the SDK, resolving MainProcessDataSource from Koin
                // or reading the switch counts as false, so the user falls through to a direct
                // start.
                val shouldShowGate = try {
                    SdkStartup.ensureStarted(appCtx)
                    val process = SdkContext.getKoin().scopeRegistry.rootScope.get<MainProcessDataSource>()
                    GateSwitchReader.shouldShowGate(appCtx, process)
                } catch (e: Exception) {
                    false
                }
                if (shouldShowGate) {
                    // When the gate is shown, this path does not start the Unity activity.
                    GatePreview.show()
                } else {
                    start(context, scene)
                }
            }
        }

    }
}
