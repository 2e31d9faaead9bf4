/*
 * Runs a short foreground service that hands one queued reply to the JavaScript reply task and
 * keeps the CPU awake with a partial wake lock. onStartCommand enters the foreground, takes the
 * lock, looks the reply up in ReplyStore and dispatches it through ReplyTaskConsumer, and the
 * start id then waits in a shared map. cancel and the 25-second timer race to remove that entry,
 * and only the one that removes it releases the lock and stops the service. The reply itself is
 * never removed from the queue here.
 */
package expo.modules.nativepush.messages

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import expo.modules.interfaces.taskManager.TaskServiceProviderHelper
import java.util.concurrent.ConcurrentHashMap
import unnamed.MessageNotifier

/**
 * Hands a queued reply to the JavaScript reply task (see ReplyTaskConsumer)
 * from a short-lived foreground service, holding a wake lock while the task
 * sends it.
 */
class ReplyDeliveryService : Service() {

  /**
   * Set by acquireWakeLock and cleared when the service releases it or is destroyed. A lock that
   * expired on its own stays set.
   */
  private var wakeLock: PowerManager.WakeLock? = null

  /** The start id of the newest start this instance has seen. */
  private var lastStartId = 0

  override fun onCreate() {
    super.onCreate()
    instance = this
  }

  override fun onDestroy() {
    // This runs last in the service's life, so the lock is released here whatever path stopped the
    // service.
    try {
      if (wakeLock?.isHeld == true) {
        wakeLock?.release()
      }
    } catch (e: Exception) {
      Log.w(TAG, "Could not release the wake lock", e)
    }
    wakeLock = null
    instance = null
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    lastStartId = startId
    val replyId = intent?.getStringExtra(EXTRA_REPLY_ID)
    if (replyId == null) {
      // Stops without entering the foreground or taking a lock when the intent carries no reply
      // id.
      stopSelf(startId)
      return START_NOT_STICKY
    }
    // Enter the foreground first, as startForegroundService requires, then
    // hold a wake lock for the hand-off.
    enterForeground()
    acquireWakeLock()

    val entry = ReplyStore.INSTANCE.findReply(this, replyId)
    if (entry == null) {
      // Nothing left to send.
      releaseWakeLockAndStop(startId)
      return START_NOT_STICKY
    }
    // Make sure the task service is set up before dispatching.
    TaskServiceProviderHelper.getTaskServiceImpl(applicationContext)
    // Hand the reply to the registered JavaScript task.
    val dispatched = try {
      ReplyTaskConsumer.dispatch(
        Bundle().apply {
          putString("replyId", entry.replyId)
          putString("conversationId", entry.conversationId)
          putString("messageId", entry.messageId)
          putString("text", entry.text)
        }
      )
    } catch (e: Exception) {
      Log.w(TAG, "Could not hand the reply to JavaScript", e)
      // A dispatch that throws is handled as if no reply task were registered.
      false
    }
    if (!dispatched) {
      // The reply stays queued for the next launch.
      Log.w(TAG, "No reply task is registered; leaving reply $replyId queued for next launch")
      releaseWakeLockAndStop(startId)
      return START_NOT_STICKY
    }
    // Keep the service alive until the reply is cancelled or times out.
    pendingReplies[replyId] = startId
    scheduleTimeout(replyId, startId)
    return START_NOT_STICKY
  }

  override fun onBind(intent: Intent?): IBinder? = null

  private fun enterForeground() {
    MessageNotifier.ensureChannels(this)
    val notification = NotificationCompat.Builder(this, "sending_v1")
      .setSmallIcon(applicationInfo.icon)
      .setContentTitle("Отправка сообщения")
      .setPriority(NotificationCompat.PRIORITY_MIN)
      .setOngoing(true)
      .setSilent(true)
      .build()
    try {
      // On Android 14 and newer the short-service type is passed explicitly. A failing
      // startForeground is only logged, and the reply is still dispatched.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        startForeground(
          FOREGROUND_NOTIFICATION_ID,
          notification,
          ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE
        )
      } else {
        startForeground(FOREGROUND_NOTIFICATION_ID, notification)
      }
    } catch (e: Exception) {
      Log.w(TAG, "Could not enter the foreground", e)
    }
  }

  // Keeps the CPU awake while the reply is handed off; the lock times out on its own.
  private fun acquireWakeLock() {
    // A second start on the same instance keeps the first lock, so its 30 s limit still counts
    // from the first acquire.
    if (wakeLock != null) {
      return
    }
    try {
      val powerManager = getSystemService(POWER_SERVICE) as PowerManager
      val wakeLock = powerManager.newWakeLock(
        PowerManager.PARTIAL_WAKE_LOCK,
        "NativePushReplySvc:send"
      )
      // The lock is not reference counted, so a single release frees it however often it was
      // acquired.
      wakeLock.setReferenceCounted(false)
      // The 30 s limit is longer than the 25 s reply timeout, so the lock normally outlasts the
      // wait and is released by the timer path first.
      wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS)
      this.wakeLock = wakeLock
    } catch (e: Exception) {
      Log.w(TAG, "Could not acquire a wake lock", e)
    }
  }

  private fun scheduleTimeout(replyId: String, startId: Int) {
    // For example, a reply started at 0 s and cancelled at 5 s is no longer in the map at 25 s, so
    // this callback does nothing.
    Handler(mainLooper).postDelayed(
      { onReplyTimeout(replyId, this, startId) },
      REPLY_TIMEOUT_MS
    )
  }

  /**
   * The field is cleared even when release threw, so a later start acquires a fresh lock. While
   * another reply is still pending, the lock and the foreground are kept for it; the last reply to
   * end stops the service with the newest start id.
   */
  private fun releaseWakeLockAndStop(startId: Int) {
    if (pendingReplies.isNotEmpty()) return
    try {
      val wakeLock = this.wakeLock
      if (wakeLock?.isHeld == true) {
        wakeLock.release()
      }
    } catch (e: Exception) {
      Log.w(TAG, "Could not release the wake lock", e)
    }
    wakeLock = null
    stopForeground(STOP_FOREGROUND_REMOVE)
    stopSelf(lastStartId)
  }

  companion object Controller {
    private const val TAG = "NativePushReplySvc"
    private const val EXTRA_REPLY_ID = "replyId"
    private const val WAKE_LOCK_TIMEOUT_MS = 30_000L

    /** Id of the foreground notification shown while a reply is sent. */
    private const val FOREGROUND_NOTIFICATION_ID = 4713

    /** How long the service waits for a reply to be sent before it stops. */
    private const val REPLY_TIMEOUT_MS = 25_000L

    /** Set while this service is alive, so cancel(replyId) can stop it. */
    private var instance: ReplyDeliveryService? = null

    private val pendingReplies = ConcurrentHashMap<String, Int>()

    /** Starts delivery of the queued reply with this id. */
    fun start(context: Context, replyId: String) {
      val intent = Intent(context, ReplyDeliveryService::class.java).putExtra(EXTRA_REPLY_ID, replyId)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(intent)
      } else {
        context.startService(intent)
      }
    }

    /**
     * Releases the wake lock and stops the service for this reply if it is
     * still waiting on it.
     */
    fun cancel(replyId: String) {
      val startId = pendingReplies.remove(replyId) ?: return
      // With no live instance the entry is still removed, so the pending timer will not stop
      // anything.
      instance?.let { it.releaseWakeLockAndStop(startId) }
    }

    private fun onReplyTimeout(replyId: String, service: ReplyDeliveryService, startId: Int) {
      // Acts only while the entry is still present, so cancel and this timer never both stop the
      // service for the same reply.
      if (pendingReplies.remove(replyId) != null) {
        Log.w(TAG, "Reply $replyId timed out; it stays queued for next launch")
        service.releaseWakeLockAndStop(startId)
      }
    }
  }
}
