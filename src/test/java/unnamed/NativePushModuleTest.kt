/*
 * Drives NativePushModule through an Expo AppContext under Robolectric, as JavaScript calls it,
 * covering calls, audio routing, picture-in-picture, screen state, notifications, pending work and
 * background connection. A shared listener collects this module's events into one list for the
 * checks. The main looper is idled after each action that posts work. Task names registered during
 * a test are unregistered in tearDown before the bridge is destroyed.
 */
package unnamed

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.ReactContext
import com.garnotia.online.MainActivity
import expo.modules.adapters.react.NativeModulesProxy
import expo.modules.interfaces.taskManager.TaskManagerInterface
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.exception.CodedException
import expo.modules.nativepush.background.BackgroundConnectionBootReceiver
import expo.modules.nativepush.background.BackgroundConnectionService
import expo.modules.nativepush.calls.CallActionReceiver
import expo.modules.nativepush.calls.IncomingCall
import expo.modules.nativepush.calls.IncomingCallActivity
import expo.modules.nativepush.messages.ReadStore
import expo.modules.nativepush.messages.ReplyStore
import expo.modules.taskManager.TaskManager
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** NativePushModule as JavaScript calls it through the Expo bridge, one test per job. */
@RunWith(RobolectricTestRunner::class)
class NativePushModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val reactContext = ReactContext(app)
  /**
   * The lazy delegate builds the bridge on first use, after construction, so the listener declared
   * below is already set when it is added.
   */
  private val bridge by lazy { AppContext(reactContext).also { it.addEventListener(listener) } }
  private val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
  /**
   * Keeps only this module's events, as event name and body.
   */
  private val listener = AppContext.EventListener { module, event, body -> if (module == NAME) events += event to body }
  /**
   * Names of tasks registered in the running test, for tearDown to unregister.
   */
  private val tasks = mutableListOf<String>()

  @After
  fun tearDown() {
    // Unregisters each task through the bridge's legacy TaskManagerInterface while the bridge
    // still exists.
    tasks.forEach { bridge.legacyModule<TaskManagerInterface>()!!.unregisterTask(it, null) }
    bridge.onDestroy()
  }

  private fun call(function: String, vararg args: Any?) = bridge.callFunction(NAME, function, *args)

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  private fun lastEvent(name: String) = events.last { it.first == name }.second

  /**
   * Takes the next service start the app requested and checks that it targets the given class. It
   * then runs that service through create and one startCommand and idles the main looper.
   */
  private fun runStarted(service: Class<out Service>): Service {
    val intent = shadowOf(app).nextStartedService
    assertEquals(service.name, intent.component!!.className)
    return Robolectric.buildService(service, intent).create().startCommand(0, 1).get().also { idle() }
  }

  private fun registerTask(type: String, into: MutableMap<String, Bundle>) {
    val name = "test-$type"
    assertEquals(true, call("registerTask", name, type))
    tasks += name
    // Each run of the task stores the data bundle it received, keyed by task type.
    TaskManager.defineTask(name) { data, _ -> into[type] = data!! }
  }

  @Test
  fun callStateIsReadAndSetByJavaScriptAndCallEventsNeedALiveModule() {
    // Touching the bridge creates it with its listener before the call activity launches, so
    // onCallLaunch is caught.
    bridge
    val call = IncomingCall("c1", "conv", "u1", "Ann", null, "AUDIO", System.currentTimeMillis() + 60_000)
    Robolectric.buildActivity(IncomingCallActivity::class.java, IncomingCallActivity.createIntent(app, call, null)).create()
    // Creating the call activity sends exactly one event, onCallLaunch.
    assertEquals(listOf("onCallLaunch"), events.map { it.first })
    call("setCallActive", true)
    assertEquals(mapOf("active" to true, "callId" to "c1"), call("getActiveCallState"))

    // After the bridge is destroyed, a decline broadcast sends no event, so the count stays at 1.
    bridge.onDestroy()
    CallActionReceiver().onReceive(app, Intent("decline").putExtra("callId", "c1"))
    assertEquals(1, events.size)
  }

  @Test
  fun audioRoutesFollowTheDevices() {
    val manager = app.getSystemService(AudioManager::class.java)!!
    val audio = shadowOf(manager)
    // The earpiece has device id 1 and the speaker has id 2.
    audio.setAvailableCommunicationDevices(
      listOf(audioDevice(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, 1), audioDevice(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, 2))
    )
    call("enableAudioRouting")
    assertEquals(true, call("setAudioRoute", "SPEAKER"))
    val routes = call("getAudioRoutes") as Map<*, *>
    assertEquals(listOf("EARPIECE", "SPEAKER"), routes["available"])
    // The selected route is SPEAKER, and its device id is reported as the string "2".
    assertEquals(listOf("SPEAKER", "2"), listOf(routes["selected"], routes["selectedId"]))

    // Adding a BLE headset with id 3, then idling, sends onCallAudioRoutes listing it under
    // bluetooth with kind headset.
    audio.addAvailableCommunicationDevice(audioDevice(AudioDeviceInfo.TYPE_BLE_HEADSET, 3, "Buds"), true)
    idle()
    val changed = lastEvent("onCallAudioRoutes")!!
    assertEquals(listOf(mapOf("id" to "3", "name" to "Buds", "kind" to "headset")), changed["bluetooth"])
    assertEquals(true, call("setAudioDevice", "3"))

    // disableAudioRouting clears the communication device and stops listening, so adding a wired
    // headset sends no event.
    call("disableAudioRouting")
    assertNull(manager.communicationDevice)
    val count = events.size
    audio.addAvailableCommunicationDevice(audioDevice(AudioDeviceInfo.TYPE_WIRED_HEADSET, 4), true)
    idle()
    assertEquals(count, events.size)
  }

  @Test
  fun pictureInPictureEntersUpdatesAndExitsOnTheCurrentActivity() {
    // No activity exists yet, so enterPip rejects with ERR_MISSING_ACTIVITY.
    assertEquals("ERR_MISSING_ACTIVITY", bridge.callAsyncFunction(NAME, "enterPip").errorCode)
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
    val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    // Uses the AppContext of the app's running React host, whose module instance is tied to the
    // launched activity.
    val appBridge = (app as ReactApplication).reactHost.currentReactContext!!
      .getNativeModule(NativeModulesProxy::class.java)!!.appContext
    appBridge.addEventListener(listener)
    val module = appBridge.module(NAME) as NativePushModule

    val update = appBridge.callAsyncFunction(NAME, "updatePip", false, true, true)
    idle()
    assertTrue(update.isSettled)
    // Only the first two updatePip arguments are checked here: mic off and camera on.
    assertEquals(listOf(false, true), listOf(module.micEnabled, module.cameraEnabled))
    val enter = appBridge.callAsyncFunction(NAME, "enterPip")
    idle()
    assertEquals(true, enter.value)
    assertTrue(activity.isInPictureInPictureMode)
    val exit = appBridge.callAsyncFunction(NAME, "exitPip")
    idle()
    assertTrue(exit.isSettled)
    // exitPip moves the activity's task to the back.
    assertTrue(shadowOf(activity).isTaskMovedToBack)

    // Sends the third action of params built with mic off and camera on; it comes back as
    // onPipAction with action hangup.
    module.buildPictureInPictureParams(activity, false, true).build().actions[2].actionIntent.send()
    idle()
    assertEquals(mapOf("action" to "hangup"), lastEvent("onPipAction"))
  }

  @Test
  fun screenBroadcastsBecomeScreenStateEventsUntilDestroy() {
    call("setDismissTrackingEnabled", true)
    call("setCallActive", true)
    app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
    idle()
    // SCREEN_OFF reports the screen off and locked, and it also leaves the call inactive.
    assertEquals(mapOf("on" to false, "unlocked" to false), lastEvent("onScreenState"))
    assertEquals(false, (call("getActiveCallState") as Map<*, *>)["active"])
    call("dismissNotification", "n1")
    // With a call having been set active, handleNotificationAction returns false for the dismissed
    // id; the next test, with no call set, gets true.
    assertEquals(false, call("handleNotificationAction", null, "n1"))

    app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
    idle()
    // USER_PRESENT reports the screen on and unlocked.
    assertEquals(mapOf("on" to true, "unlocked" to true), lastEvent("onScreenState"))
    bridge.onDestroy()
    app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
    idle()
    // After destroy, SCREEN_ON sends nothing, so only the two screen events remain.
    assertEquals(2, events.size)
  }

  @Test
  fun javascriptAsksAboutDismissalsAndTakesTheWorkStillQueued() {
    call("setDismissTrackingEnabled", true)
    call("dismissNotification", "n1")
    assertEquals(true, call("handleNotificationAction", null, "n1"))
    // A JSON payload naming conversation n1 also counts as dismissed, even under another
    // notification id.
    assertEquals(true, call("handleNotificationAction", """{"conversationId":"n1"}""", "n2"))

    val read = ReadStore.INSTANCE.addRead(app, "c2", "m2")
    val reply = ReplyStore.INSTANCE.addReply(app, "c2", "m2", "Hi")
    assertEquals(listOf(mapOf("readId" to read, "conversationId" to "c2", "messageId" to "m2")), call("getPendingReads"))
    assertEquals(
      listOf(mapOf("replyId" to reply, "conversationId" to "c2", "messageId" to "m2", "text" to "Hi")),
      call("getPendingReplies"),
    )
    // Reading the pending reads and replies takes them out of both stores.
    assertTrue(ReadStore.INSTANCE.loadReads(app).isEmpty() && ReplyStore.INSTANCE.loadReplies(app).isEmpty())
  }

  @Test
  fun contactPhotoCachedFromJavaScriptShowsOnTheSendersNextMessage() {
    SyncGate.setEnabled(app, false)
    val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", it) }
    call("cacheContactPhoto", "u7", "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))
    // route runs on a worker thread, and join waits for it before the notifications are read.
    thread { PushMessageRouter.route(app, mapOf("type" to "new_message", "conversationId" to "c7", "senderId" to "u7", "body" to "Hi")) }.join()
    val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    // The notification with tag c7 and id 4710 carries a large icon, taken from the photo cached
    // for sender u7.
    assertNotNull(notifications.getNotification("c7", 4710).getLargeIcon())
  }

  @Test
  fun backgroundConnectionFollowsTheSwitchKeepsAliveAndRunsItsTask() {
    val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
    // While the switch is off, startBackgroundConnection returns false and the boot receiver
    // starts no service.
    assertEquals(false, call("startBackgroundConnection"))
    BackgroundConnectionBootReceiver().onReceive(app, boot)
    assertNull(shadowOf(app).nextStartedService)

    call("setBackgroundConnectionEnabled", true)
    assertEquals(true, call("isBackgroundConnectionEnabled"))
    val bundles = mutableMapOf<String, Bundle>()
    // Registers a task of the background connection type, which the service runs with a data
    // bundle.
    registerTask("native-push-background-connection", bundles)
    BackgroundConnectionBootReceiver().onReceive(app, boot)
    // With the switch on, the boot receiver starts BackgroundConnectionService.
    runStarted(BackgroundConnectionService::class.java)
    assertEquals(true, call("isBackgroundConnectionRunning"))
    assertTrue(bundles.containsKey("native-push-background-connection"))

    call("startKeepAlive")
    call("stopKeepAlive")
    assertEquals(true, call("startBackgroundConnection"))
    call("stopBackgroundConnection")
    // stopBackgroundConnection stops that same service.
    assertEquals(BackgroundConnectionService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    // An unknown task type fails with a coded error rather than returning false.
    val error = runCatching { call("registerTask", "x", "other") }.exceptionOrNull() as CodedException
    assertEquals("ERR_UNKNOWN_TASK_TYPE", error.code)
  }

  private companion object {
    /**
     * The module name used for every call and for filtering events.
     */
    const val NAME = "ExpoNativePush"
  }
}
