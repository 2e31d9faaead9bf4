/*
 * The push module's JavaScript side (JS name ExpoNativePush). JavaScript reads the call state,
 * routes the call's audio, starts and stops the call and background-connection services, drives
 * picture-in-picture, finishes the read, reply and inbox-sync work handed to its tasks (or takes
 * what is still queued), caches contacts' photos for message notifications, and registers those
 * tasks. Native code that runs without JavaScript (the call receiver and activity, the token
 * refresh) reaches it through the companion, which keeps the live instance; with none alive the
 * event is lost and JavaScript reads the call snapshot at its next start. The function bodies that
 * stand alone as classes (the *Handler objects, the PiP runnables, the receivers) are named after
 * the functions they serve.
 */
package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Rational
import com.facebook.react.bridge.ReactContext
import expo.modules.interfaces.taskManager.TaskManagerInterface
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.nativepush.background.BackgroundConnectionService
import expo.modules.nativepush.background.BackgroundConnectionTaskConsumer
import expo.modules.nativepush.calls.IncomingCall
import expo.modules.nativepush.messages.InboxSyncTaskConsumer
import expo.modules.nativepush.messages.ReadDeliveryService
import expo.modules.nativepush.messages.ReadStore
import expo.modules.nativepush.messages.ReadTaskConsumer
import expo.modules.nativepush.messages.ReplyDeliveryService
import expo.modules.nativepush.messages.ReplyStore
import expo.modules.nativepush.messages.ReplyTaskConsumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class NativePushModule : Module() {
  /** The PiP mic and camera buttons' state, as the last updatePip set it. */
  @Volatile var micEnabled = true
  @Volatile var cameraEnabled = false

  private val screenStateReceiver = ScreenStateReceiver(this)
  private val pipActionReceiver = PipActionReceiver(this)
  private var receiversRegistered = false

  private val context
    get() = appContext.reactContext ?: throw Exceptions.ReactContextLost()

  private val activity
    get() = appContext.currentActivity ?: throw Exceptions.MissingActivity()

  override fun definition() =
    ModuleDefinition {
      Name("ExpoNativePush")

      Events(
        "onCallAction",
        "onCallLaunch",
        "onPushTokenRefresh",
        "onCallAudioRoutes",
        "onScreenState",
        "onPipAction"
      )

      OnCreate {
        instance = this@NativePushModule
        AudioRoutingController.attach(context, this@NativePushModule)
        CallServiceController.attach(context)
        register(
          screenStateReceiver,
          IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
          }
        )
        register(
          pipActionReceiver,
          IntentFilter().apply {
            addAction(ACTION_PIP_MIC)
            addAction(ACTION_PIP_CAMERA)
            addAction(ACTION_PIP_HANGUP)
          }
        )
        receiversRegistered = true
      }

      OnDestroy {
        if (receiversRegistered) {
          for (receiver in listOf(screenStateReceiver, pipActionReceiver)) {
            try {
              context.unregisterReceiver(receiver)
            } catch (exception: IllegalArgumentException) {
              // Receiver was already unregistered.
            }
          }
          receiversRegistered = false
        }
        AudioRoutingController.detach(this@NativePushModule)
        if (instance === this@NativePushModule) {
          instance = null
        }
      }

      // Calls.
      Function("getActiveCallState") { ActiveCallHandler(emptyArray()) }

      Function("getCallSnapshot") { CallStateSnapshotHandler(emptyArray()) }

      Function("setCallActive") { active: Boolean -> CallStateStore.setActive(active) }

      // Audio routing and the call service.
      Function("enableAudioRouting") { EnableAudioRoutingHandler(emptyArray()) }

      Function("disableAudioRouting") { DisableAudioRoutingHandler(emptyArray()) }

      Function("getAudioRoutes") { AudioRoutingController.routes() }

      Function("setAudioRoute") { route: String -> AudioRoutingController.setRoute(route) }

      Function("setAudioDevice") { deviceId: String -> AudioRoutingController.setDevice(deviceId) }

      Function("clearAudioDevice") { AudioRoutingController.clearDevice() }

      Function("startCallService") { callerName: String, withVideo: Boolean ->
        CallServiceController.start(callerName, withVideo)
      }

      Function("stopCallService") { StopCallServiceHandler(emptyArray()) }

      // Picture-in-picture; each body runs on the main thread and settles the promise there.
      AsyncFunction("enterPip") { promise: Promise ->
        val activity = activity
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
          promise.resolve(false)
          return@AsyncFunction
        }
        activity.runOnUiThread(EnterPipModeRunnable(continuationOf(promise, false), activity, this@NativePushModule))
      }

      AsyncFunction("updatePip") { mic: Boolean, camera: Boolean, autoEnter: Boolean, promise: Promise ->
        val activity = activity
        micEnabled = mic
        cameraEnabled = camera
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
          promise.resolve()
          return@AsyncFunction
        }
        activity.runOnUiThread(
          EnterPipRunnable(continuationOf(promise, Unit), this@NativePushModule, activity, mic, camera, autoEnter)
        )
      }

      AsyncFunction("exitPip") { promise: Promise ->
        val activity = activity
        activity.runOnUiThread(ExitPipRunnable(continuationOf(promise, Unit), activity))
      }

      // Messages.
      Function("dismissNotification") { id: String -> DismissNotificationHandler(arrayOf(id)) }

      Function("handleNotificationAction") { rawData: String?, id: String ->
        NotificationActionHandler(arrayOf(rawData, id))
      }

      // A data: URI, a file path or a content URI; null or blank deletes the user's photo.
      Function("cacheContactPhoto") { userId: String, source: String? ->
        NativePushAvatarCache.cacheContactPhoto(context, userId, source)
      }

      Function("setDismissTrackingEnabled") { enabled: Boolean -> DismissTracker.setEnabled(enabled) }

      Function("completeInboxSync") { syncId: String -> InboxSyncHandler(arrayOf(syncId)) }

      Function("setInboxSyncEnabled") { enabled: Boolean -> SyncGate.setEnabled(context, enabled) }

      // Reads and replies still queued (none of their tasks finished them), taken out for JavaScript.
      Function("getPendingReads") {
        ReadStore.INSTANCE.drainReads(context).map {
          mapOf("readId" to it.readId, "conversationId" to it.conversationId, "messageId" to it.messageId)
        }
      }

      Function("getPendingReplies") {
        ReplyStore.INSTANCE.drainReplies(context).map {
          mapOf(
            "replyId" to it.replyId, "conversationId" to it.conversationId, "messageId" to it.messageId,
            "text" to it.text
          )
        }
      }

      Function("completeRead") { readId: String ->
        ReadStore.INSTANCE.removeRead(context, readId)
        ReadDeliveryService.cancel(readId)
      }

      Function("completeReply") { replyId: String ->
        ReplyStore.INSTANCE.removeReply(context, replyId)
        ReplyDeliveryService.cancel(replyId)
      }

      // Background connection and the JS tasks.
      Function("setBackgroundConnectionEnabled") { enabled: Boolean ->
        BackgroundConnectionPolicy.setEnabled(context, enabled)
      }

      Function("isBackgroundConnectionEnabled") { BackgroundConnectionPolicy.isEnabled(context) }

      Function("startBackgroundConnection") { BackgroundConnectionService.startBackgroundService(context) }

      Function("stopBackgroundConnection") { BackgroundConnectionService.stopBackgroundService(context) }

      Function("isBackgroundConnectionRunning") { BackgroundConnectionService.isRunning() }

      Function("startKeepAlive") { BackgroundConnectionService.startKeepAlive(appContext.reactContext as? ReactContext) }

      Function("stopKeepAlive") { BackgroundConnectionService.stopKeepAlive() }

      // Registers the JS task [taskName] for the consumer of [taskType]; false without a task manager.
      Function("registerTask") { taskName: String, taskType: String ->
        val consumerClass = TASK_CONSUMERS[taskType]
          ?: throw CodedException("ERR_UNKNOWN_TASK_TYPE", "No task consumer for type '$taskType'", null)
        val taskManager = appContext.legacyModule<TaskManagerInterface>() ?: return@Function false
        taskManager.registerTask(taskName, consumerClass, emptyMap())
        true
      }
    }

  private fun register(receiver: BroadcastReceiver, filter: IntentFilter) {
    // From Android 13 an export flag is passed; the system broadcasts and the PiP buttons' own
    // PendingIntents still reach a receiver that is not exported.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
      context.registerReceiver(receiver, filter)
    }
  }

  /**
   * PiP parameters for a call: a portrait window with mic, camera and hang-up buttons, the first two
   * showing their current state. Each button broadcasts its action to this package's
   * PipActionReceiver.
   */
  fun buildPictureInPictureParams(activity: Activity, mic: Boolean, camera: Boolean): PictureInPictureParams.Builder =
    PictureInPictureParams.Builder()
      .setAspectRatio(Rational(9, 16))
      .setActions(
        listOf(
          pipAction(
            activity, ACTION_PIP_MIC, 1,
            if (mic) android.R.drawable.presence_audio_online else android.R.drawable.presence_audio_busy,
            "Микрофон", if (mic) "Выключить микрофон" else "Включить микрофон"
          ),
          pipAction(
            activity, ACTION_PIP_CAMERA, 2,
            if (camera) android.R.drawable.presence_video_online else android.R.drawable.presence_video_busy,
            "Камера", if (camera) "Выключить камеру" else "Включить камеру"
          ),
          pipAction(
            activity, ACTION_PIP_HANGUP, 3,
            android.R.drawable.ic_menu_call,
            "Завершить", "Завершить звонок"
          )
        )
      )

  private fun pipAction(
    activity: Activity,
    action: String,
    requestCode: Int,
    icon: Int,
    title: String,
    description: String
  ): RemoteAction {
    val intent = PendingIntent.getBroadcast(
      activity,
      requestCode,
      Intent(action).setPackage(activity.packageName),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    return RemoteAction(Icon.createWithResource(activity, icon), title, description, intent)
  }

  companion object {
    private const val ACTION_PIP_MIC = "expo.modules.nativepush.PIP_MIC"
    private const val ACTION_PIP_CAMERA = "expo.modules.nativepush.PIP_CAMERA"
    private const val ACTION_PIP_HANGUP = "expo.modules.nativepush.PIP_HANGUP"

    /** The consumer class behind each task type JavaScript registers a task for. */
    private val TASK_CONSUMERS = mapOf(
      "native-push-background-connection" to BackgroundConnectionTaskConsumer::class.java,
      "native-push-inbox-sync" to InboxSyncTaskConsumer::class.java,
      "native-push-read" to ReadTaskConsumer::class.java,
      "native-push-reply" to ReplyTaskConsumer::class.java
    )

    /** The module JavaScript holds now; null while no React instance runs. */
    @Volatile private var instance: NativePushModule? = null

    /** A continuation that settles [promise] with its value (Unit as null), or [fallback] on failure. */
    private fun <T> continuationOf(promise: Promise, fallback: T): Continuation<T> =
      Continuation(EmptyCoroutineContext) { result ->
        promise.resolve(result.getOrDefault(fallback).takeUnless { it == Unit })
      }

    fun emitCallAction(callId: String, action: String) {
      instance?.sendEvent("onCallAction", mapOf("callId" to callId, "action" to action))
    }

    fun emitCallLaunch(call: IncomingCall, action: String?) {
      instance?.sendEvent(
        "onCallLaunch",
        mapOf(
          "callId" to call.callId,
          "conversationId" to call.conversationId,
          "callerId" to call.callerId,
          "callerName" to call.callerName,
          "callerAvatarUrl" to call.callerAvatarUrl,
          "media" to call.media,
          "expiresAt" to call.expiresAtMs,
          "action" to action
        )
      )
    }

    fun emitPushTokenRefresh() {
      instance?.sendEvent("onPushTokenRefresh")
    }
  }
}
