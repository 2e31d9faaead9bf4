/*
 * Drives an incoming call end to end on Robolectric. A push map goes through the message router,
 * which must post the ringing call notification under id 4711. Each test then fires that
 * notification's own pending intents to check decline and answer. A listener registered in setUp
 * captures the events the native module sends to JavaScript, and the module's call snapshot is
 * read back through the bridge to confirm what was recorded. After each test the incoming call is
 * cancelled, ringing is stopped and the bridge is destroyed, so no call or ringing carries into
 * the next test.
 */
package expo.modules.nativepush.calls

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Looper
import android.os.PowerManager
import com.facebook.react.bridge.ReactContext
import com.garnotia.online.MainActivity
import expo.modules.kotlin.AppContext
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import unnamed.CallRinger
import unnamed.PushMessageRouter

/** A call from its push to the notification, its answer and decline, and the ongoing-call service. */
@RunWith(RobolectricTestRunner::class)
class CallFlowTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Created on first use, which is setUp; JUnit builds a new test instance per test, so each test
   * gets its own bridge.
   */
  private val appContext by lazy { AppContext(ReactContext(app)) }
  /**
   * Every event the bridge emits, as name and body pairs in order; tests use single(), so any
   * extra event fails them.
   */
  private val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
  /**
   * A getter, so each read takes the shadow of the NotificationManager at that moment.
   */
  private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

  @Before
  fun setUp() = appContext.addEventListener { _, event, body -> events += event to body }

  @After
  fun tearDown() {
    CallNotifier.INSTANCE.cancelIncomingCall(app)
    CallRinger.stopRinging()
    appContext.onDestroy()
  }

  private fun ring(callId: String, media: String = "AUDIO"): Notification {
    // Expiry 30 s ahead in ISO-8601 text, the form the push carries; the posted timeout is later
    // expected to fall between 25 000 and 30 000 ms.
    val expiresAt = Instant.ofEpochMilli(System.currentTimeMillis() + 30_000).toString()
    val push = mapOf("type" to "call", "callId" to callId, "callerName" to "Ann", "media" to media, "expiresAt" to expiresAt)
    // The router must report this push as handled, or the test fails here.
    assertTrue(PushMessageRouter.route(app, push))
    // Returns whatever is posted under id 4711, or null if nothing is.
    return notifications.getNotification(4711)
  }

  /**
   * Reads the PendingIntent stored under key in the notification extras and returns the Intent it
   * would send, without sending it.
   */
  private fun Notification.sent(key: String): Intent =
    shadowOf(extras.getParcelable(key, PendingIntent::class.java)).savedIntent

  /**
   * Returns the module's call state as a map; the tests read action, actionCallId and call from
   * it.
   */
  private fun snapshot() = appContext.callFunction("ExpoNativePush", "getCallSnapshot") as Map<*, *>

  @Test
  fun callPushPostsARingingCallNotification() {
    val notification = ring("r1", media = "VIDEO")
    assertEquals("calls_incoming_v1", notification.channelId)
    assertEquals(Notification.CallStyle::class.java.name, notification.extras.getString(Notification.EXTRA_TEMPLATE))
    assertEquals("Ann", notification.extras.getParcelable(Notification.EXTRA_CALL_PERSON, android.app.Person::class.java)!!.name)
    // VIDEO media selects the video-call body text.
    assertEquals("Входящий видеозвонок", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    assertEquals(IncomingCallActivity::class.java.name, notification.sent(Notification.EXTRA_ANSWER_INTENT).component!!.className)
    assertEquals("decline", notification.sent(Notification.EXTRA_DECLINE_INTENT).action)
    assertNotNull(notification.fullScreenIntent)
    // FLAG_INSISTENT makes the notification sound repeat until the notification is handled.
    assertTrue(notification.flags and Notification.FLAG_INSISTENT != 0)
    // The timeout counts down from the 30 s expiry, less the time already spent, so the test
    // accepts a range.
    assertTrue(notification.timeoutAfter in 25_000..30_000)
  }

  @Test
  fun declineClearsStopsRecordsAndTellsJavaScript() {
    // Sends the decline intent directly, as tapping Decline would.
    ring("d1").extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent::class.java)!!.send()
    // Idling the main looper lets the broadcast the decline intent delivers be handled before the
    // checks.
    shadowOf(Looper.getMainLooper()).idle()
    assertNull(notifications.getNotification(4711))
    // No volume-change receiver may stay registered once the call is declined.
    assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction("android.media.VOLUME_CHANGED_ACTION") })
    assertEquals(listOf("decline", "d1"), listOf(snapshot()["action"], snapshot()["actionCallId"]))
    assertEquals("onCallAction" to mapOf("callId" to "d1", "action" to "decline"), events.single())
  }

  @Test
  fun answerRecordsTracksWakesTellsJavaScriptAndOpensTheApp() {
    // Screen off, so the answer path is checked for taking a wake lock, which the test asserts
    // further down.
    shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
    val answer = ring("a1").sent(Notification.EXTRA_ANSWER_INTENT)
    // create() runs the activity's onCreate with the answer intent, which is where the answer is
    // handled.
    val activity = Robolectric.buildActivity(IncomingCallActivity::class.java, answer).create().get()
    assertNull(notifications.getNotification(4711))
    assertEquals(listOf("answer", "a1"), listOf(snapshot()["action"], snapshot()["actionCallId"]))
    assertEquals("a1", (snapshot()["call"] as Map<*, *>)["callId"])
    assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
    val (event, body) = events.single()
    assertEquals(listOf("onCallLaunch", "a1", "answer"), listOf(event, body!!["callId"], body["action"]))
    // The activity must start the main activity with the call's extras and then finish itself.
    val launch = shadowOf(activity).nextStartedActivity
    assertEquals(MainActivity::class.java.name, launch.component!!.className)
    assertEquals(listOf("a1", "Ann", "answer"), listOf("callId", "callerName", "action").map(launch::getStringExtra))
    assertTrue(activity.isFinishing)
  }

  @Test
  fun ongoingCallServiceRunsInTheForegroundAndStops() {
    // Robolectric only records this start request, so the service is built by hand from the
    // captured intent on the next lines.
    appContext.callFunction("ExpoNativePush", "startCallService", "Bob", true)
    val started = shadowOf(app).nextStartedService
    val service = Robolectric.buildService(CallForegroundService::class.java, started).create().startCommand(0, 1).get()
    val notification = shadowOf(service).lastForegroundNotification
    assertEquals(4712, shadowOf(service).lastForegroundNotificationId)
    assertEquals("Bob", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    // The notification's time is the startedAt extra from the start intent, so the chronometer
    // counts from the call's start.
    assertEquals(started.getLongExtra("startedAt", 0), notification.`when`)
    assertTrue(notification.extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER))
    assertEquals("return", shadowOf(notification.contentIntent).savedIntent.getStringExtra("action"))
    assertEquals(
      ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA,
      service.foregroundServiceType,
    )
    // Stopping through the bridge must issue a stopService for the same service class.
    appContext.callFunction("ExpoNativePush", "stopCallService")
    assertEquals(CallForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
  }
}
