/*
 * Robolectric tests that deliver pushes through the FCM and HMS services or straight to
 * PushMessageRouter.route, then check stored messages, posted notifications, the inbox sync task's
 * input and events sent to JavaScript. fcm() runs each delivery on its own thread and rethrows its
 * failure, and tearDown unregisters the inbox task and destroys the AppContext after every test.
 */
package expo.modules.nativepush

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import com.facebook.react.bridge.ReactContext
import com.google.firebase.messaging.RemoteMessage
import expo.modules.interfaces.taskManager.TaskManagerInterface
import expo.modules.kotlin.AppContext
import expo.modules.nativepush.messages.InboxSyncService
import expo.modules.taskManager.TaskManager
import kotlin.concurrent.thread
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.NativePushMessageStore
import unnamed.PushMessageRouter
import unnamed.SyncGate

/** Pushes as FCM and HMS deliver them, on a worker thread, into the app's services. */
@RunWith(RobolectricTestRunner::class)
class PushRoutingTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * Created on first use; tearDown always touches it, so every test has one to destroy.
   */
  private val appContext by lazy { AppContext(ReactContext(app)) }
  /**
   * A getter, so each read takes a new shadow of the system NotificationManager.
   */
  private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

  @After
  fun tearDown() {
    // Drops the inbox task before the context is destroyed, so no later test runs it.
    appContext.legacyModule<TaskManagerInterface>()!!.unregisterTask("inbox", null)
    appContext.onDestroy()
  }

  // Created as Android creates it: onCreate, then the message.
  private fun fcmService() = Robolectric.buildService(NativePushFirebaseMessagingService::class.java).create().get()

  private fun fcm(data: Map<String, String>) {
    val service = fcmService()
    var failure: Throwable? = null
    // The exception is caught on the worker thread, because one thrown there would not fail the
    // test.
    thread { runCatching { service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build()) }.onFailure { failure = it } }.join()
    failure?.let { throw it }
  }

  @Test
  fun messagePushIsStoredPostedAndHandedToTheInboxSyncTask() {
    val bundles = mutableListOf<Bundle>()
    // The JavaScript registerTask call and defineTask set up the inbox task, whose handler
    // collects every data bundle.
    appContext.callFunction("ExpoNativePush", "registerTask", "inbox", "native-push-inbox-sync")
    TaskManager.defineTask("inbox") { data, _ -> bundles += data!! }
    fcm(
      mapOf(
        "type" to "new_message", "conversationId" to "c1", "messageId" to "m1", "senderId" to "u1",
        "senderName" to "Ann", "body" to "Hi", "sentAt" to "1000", "revision" to "7",
        "env" to """{"e":1}""", "counter" to """{"unread":2}""",
      )
    )
    assertEquals("Hi", NativePushMessageStore.getMessages(app, "c1").single().text)
    // Posted under tag c1, titled with the sender's name.
    assertEquals("Ann", notifications.getNotification("c1", 4710).extras.getCharSequence(Notification.EXTRA_TITLE))

    // The push started the sync service; starting it from that intent and idling the main looper
    // lets the task handler run.
    val started = shadowOf(app).nextStartedService
    val service = Robolectric.buildService(InboxSyncService::class.java, started).create().startCommand(0, 1).get()
    shadowOf(Looper.getMainLooper()).idle()
    val sync = bundles.single()
    assertEquals("7", sync.getString("hintRevision"))
    val preview = JSONArray(sync.getString("previews")).getJSONObject(0)
    // sentAt 1000 is read as milliseconds, so the preview shows one second past the epoch.
    assertEquals(listOf("c1", "Hi", "u1", "1970-01-01T00:00:01Z"), listOf("conversationId", "text", "senderId", "sentAt").map(preview::getString))
    // env and counter pass through as raw JSON, each wrapped in a one-element array.
    assertEquals("""[{"e":1}]""", sync.getString("envelopes"))
    assertEquals("""[{"unread":2}]""", sync.getString("counts"))
    // Completing the sync by its syncId makes the service stop itself.
    appContext.callFunction("ExpoNativePush", "completeInboxSync", sync.getString("syncId"))
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(shadowOf(service).isStoppedBySelf)
  }

  @Test
  fun callPushRingsThroughCallNotifier() {
    fcm(mapOf("type" to "call", "callId" to "k1", "callerName" to "Bob"))
    assertNotNull(notifications.getNotification(4711))
  }

  @Test
  fun expiredCallPushIsHandledAndShowsNothing() {
    // A call whose expiresAt has passed counts as handled, yet posts nothing.
    assertTrue(PushMessageRouter.route(app, mapOf("type" to "call", "callId" to "k2", "expiresAt" to "2020-01-01T00:00:00Z")))
    assertTrue(notifications.allNotifications.isEmpty())
  }

  @Test
  fun otherPushesGoToExpoAndUnreadableOnesAreRefused() {
    fcm(mapOf("type" to "promo", "title" to "Sale"))
    assertEquals("Sale", notifications.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TITLE))
    // A blank conversation id, an empty call id or a missing type each make route refuse the push,
    // and refused pushes post nothing.
    assertFalse(PushMessageRouter.route(app, mapOf("type" to "new_message", "conversationId" to " ")))
    assertFalse(PushMessageRouter.route(app, mapOf("type" to "call", "callId" to "")))
    assertFalse(PushMessageRouter.route(app, mapOf("conversationId" to "c1")))
    assertEquals(1, notifications.allNotifications.size)
  }

  @Test
  fun hmsPayloadIsReadAsMapOrAsJsonText() {
    // With the sync gate off, the test checks storage: data sent as JSON text and data sent as a
    // map are both read, in arrival order.
    SyncGate.setEnabled(app, false)
    val service = Robolectric.setupService(HmsPushService::class.java)
    thread {
      service.onMessageReceived(com.huawei.hms.push.RemoteMessage("""{"type":"new_message","conversationId":"h1","body":"Json"}""", emptyMap()))
      service.onMessageReceived(com.huawei.hms.push.RemoteMessage("{}", mapOf("type" to "reaction", "conversationId" to "h1", "body" to "Map")))
    }.join()
    assertEquals(listOf("Json", "Map"), NativePushMessageStore.getMessages(app, "h1").map { it.text })
  }

  @Test
  fun newTokenIsHandedToJavaScript() {
    val events = mutableListOf<String>()
    appContext.addEventListener { _, event, _ -> events += event }
    // A new token gives exactly one event, onPushTokenRefresh.
    fcmService().onNewToken("token-1")
    assertEquals(listOf("onPushTokenRefresh"), events)
  }
}
