/*
 * Covers a message push from the router to the conversation notification, and each user action on
 * it. Read, reply and dismiss are broadcasts to MessageActionReceiver, which queues work in stores
 * and starts delivery services that pass bundles to JavaScript tasks. setUp turns the sync gate
 * off, then registers and defines the read and reply tasks so every bundle they receive lands in
 * bundles; tearDown unregisters them. Tests send the notification's own pending intents, idle the
 * main looper, and then build the started service by hand, because Robolectric only records start
 * requests.
 */
package expo.modules.nativepush.messages

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.facebook.react.bridge.ReactContext
import com.sun.net.httpserver.HttpServer
import expo.modules.interfaces.taskManager.TaskManagerInterface
import expo.modules.interfaces.taskManager.TaskManagerUtilsInterface
import expo.modules.kotlin.AppContext
import expo.modules.taskManager.TaskManager
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import kotlin.concurrent.thread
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
import unnamed.DismissTracker
import unnamed.NativePushMessageStore
import unnamed.PushMessageRouter
import unnamed.SyncGate

/** A message push's notification, and its actions as the user sends them, down to the JS tasks. */
@RunWith(RobolectricTestRunner::class)
class MessageActionsTest {
  private val app = RuntimeEnvironment.getApplication()
  private val appContext by lazy { AppContext(ReactContext(app)) }
  private val taskManager by lazy { appContext.legacyModule<TaskManagerInterface>()!! }
  private val manager get() = app.getSystemService(NotificationManager::class.java)!!
  private val bundles = mutableListOf<Bundle>()

  @Before
  fun setUp() {
    SyncGate.setEnabled(app, false)
    appContext.callFunction("ExpoNativePush", "registerTask", "read", "native-push-read")
    appContext.callFunction("ExpoNativePush", "registerTask", "reply", "native-push-reply")
    TaskManager.defineTask("read") { data, _ -> bundles += data!! }
    TaskManager.defineTask("reply") { data, _ -> bundles += data!! }
  }

  @After
  fun tearDown() {
    taskManager.unregisterTask("read", null)
    taskManager.unregisterTask("reply", null)
    appContext.onDestroy()
  }

  /**
   * Routes on a separate thread and joins it, so the push, with any avatar download, is fully
   * handled before the test goes on. The extra pairs override the defaults with the same key, for
   * example messageId m2.
   */
  private fun push(vararg extra: Pair<String, String>) = thread {
    PushMessageRouter.route(
      app,
      mapOf("type" to "new_message", "conversationId" to "c1", "messageId" to "m1", "senderId" to "u1", "senderName" to "Ann", "body" to "Hi", "canReply" to "1") + extra,
    )
  }.join()

  /**
   * Message notifications are posted with the conversation id as tag and 4710 as id.
   */
  private fun posted(): Notification? = shadowOf(manager).getNotification("c1", 4710)

  /**
   * fillIn is merged into the pending intent's Intent when sent, which is how reply text arrives;
   * idling then runs the receiver.
   */
  private fun send(action: PendingIntent, fillIn: Intent? = null) {
    action.send(app, 0, fillIn)
    shadowOf(Looper.getMainLooper()).idle()
  }

  /**
   * Checks that the next recorded start is the expected class, then builds and starts it from that
   * intent and idles so its task bundle is delivered.
   */
  private fun runStartedService(service: Class<out android.app.Service>): android.app.Service {
    val intent = shadowOf(app).nextStartedService
    assertEquals(service.name, intent.component!!.className)
    return Robolectric.buildService(service, intent).create().startCommand(0, 1).get().also { shadowOf(Looper.getMainLooper()).idle() }
  }

  @Test
  fun conversationNotificationShowsHistoryAvatarAndActions() {
    // An 8x8 PNG served by a local HTTP server on a free port is the avatar that the second push
    // points at.
    val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { body -> body.write(png) } }
    server.start()
    val group = arrayOf("conversationType" to "GROUP", "groupTitle" to "Team", "badgeCount" to "3")
    push(*group)
    // Same conversation, so the second message joins the first in one notification.
    push(*group, "messageId" to "m2", "body" to "Again", "avatarUrl" to "http://127.0.0.1:${server.address.port}/u1.png")
    // The server is stopped before the checks, so the large icon must have been fetched while the
    // push was routed.
    server.stop(0)

    val notification = posted()!!
    val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)!!
    assertEquals(listOf("Hi", "Again"), style.messages.map { it.text.toString() })
    assertEquals("Team", style.conversationTitle)
    assertTrue(style.isGroupConversation)
    assertNotNull(notification.getLargeIcon())
    // The badgeCount of 3 becomes the notification number.
    assertEquals(3, notification.number)
    assertEquals("messages_v1", notification.channelId)
    // The sending channel already exists before any reply is sent.
    assertNotNull(manager.getNotificationChannel("sending_v1"))
    // Actions first, then the delete intent, so the expected order is read, reply, dismissed.
    val intents = (notification.actions.map { it.actionIntent } + notification.deleteIntent).map { shadowOf(it) }
    assertTrue(intents.all { it.isBroadcast && it.savedIntent.component!!.className == MessageActionReceiver::class.java.name })
    assertEquals(listOf("READ", "REPLY", "DISMISSED").map { "expo.modules.nativepush.$it" }, intents.map { it.savedIntent.action })
    // Read targets the newest message, m2.
    assertEquals("m2", intents[0].savedIntent.getStringExtra("messageId"))
    assertEquals("reply_text", notification.actions[1].remoteInputs.single().resultKey)
  }

  @Test
  fun replyIsQueuedShownAsSendingAndHandedToTheReplyTask() {
    push()
    val fillIn = Intent()
    // Fills in the reply text, padded with spaces, the way the reply RemoteInput would.
    RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder("reply_text").build()), fillIn, Bundle().apply { putCharSequence("reply_text", " On my way ") })
    send(posted()!!.actions[1].actionIntent, fillIn)

    val queued = ReplyStore.INSTANCE.loadReplies(app).single()
    // The queued text is trimmed.
    assertEquals("On my way", queued.text)
    // The reply is appended to the stored conversation as the user's own message.
    assertTrue(NativePushMessageStore.getMessages(app, "c1").last().fromSelf)
    assertEquals("Отправка…", posted()!!.extras.getCharSequence(Notification.EXTRA_SUB_TEXT))
    val service = runStartedService(ReplyDeliveryService::class.java)
    val task = bundles.single()
    assertEquals(listOf(queued.replyId, "c1", "m1", "On my way"), listOf("replyId", "conversationId", "messageId", "text").map(task::getString))
    // Completing the reply removes it from the store and lets the service stop.
    appContext.callFunction("ExpoNativePush", "completeReply", queued.replyId)
    assertTrue(ReplyStore.INSTANCE.loadReplies(app).isEmpty() && shadowOf(service).isStoppedBySelf)
  }

  @Test
  fun readIsQueuedAndHandedToTheReadTask() {
    push()
    send(posted()!!.actions[0].actionIntent)

    // Read cancels the conversation notification at once.
    assertNull(posted())
    val queued = ReadStore.INSTANCE.loadReads(app).single()
    val service = runStartedService(ReadDeliveryService::class.java)
    val task = bundles.single()
    assertEquals(listOf(queued.readId, "c1", "m1"), listOf("readId", "conversationId", "messageId").map(task::getString))
    appContext.callFunction("ExpoNativePush", "completeRead", queued.readId)
    assertTrue(ReadStore.INSTANCE.loadReads(app).isEmpty() && shadowOf(service).isStoppedBySelf)
  }

  @Test
  fun replyWithNoAttachedTaskStaysQueuedAndTheServiceStops() {
    // With the reply task unregistered, no consumer is ever handed a task for this reply.
    taskManager.unregisterTask("reply", null)
    // Built as the task service builds one, but never handed a task.
    val unattached = ReplyTaskConsumer(app, object : TaskManagerUtilsInterface {})
    val replyId = ReplyStore.INSTANCE.addReply(app, "c1", "m1", "Hi")
    ReplyDeliveryService.start(app, replyId)
    val service = runStartedService(ReplyDeliveryService::class.java)
    // After the consumer's didUnregister, the service must have stopped with no bundle sent, and
    // the reply must still be queued.
    unattached.didUnregister()
    assertTrue(bundles.isEmpty() && shadowOf(service).isStoppedBySelf)
    assertNotNull(ReplyStore.INSTANCE.findReply(app, replyId))
  }

  @Test
  fun dismissingClearsTheConversation() {
    DismissTracker.setEnabled(true)
    push()
    // The delete intent is what the system sends when the user swipes the notification away.
    send(posted()!!.deleteIntent)

    assertTrue(NativePushMessageStore.getMessages(app, "c1").isEmpty())
    // The tracker answers true for c1 after the dismiss.
    assertEquals(true, DismissTracker.handleAction(null, "c1"))
  }
}
