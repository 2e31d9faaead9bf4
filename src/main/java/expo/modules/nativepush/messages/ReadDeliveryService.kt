/*
 * Keeps the process in the foreground while one queued read is handed to the JavaScript read task.
 * start sends the read id in an intent, and onStartCommand looks the read up in ReadStore,
 * dispatches it through ReadTaskConsumer and records its start id in a shared map. cancel and the
 * 25-second timer both remove that map entry, and only whichever removes it first stops the
 * service. The queued read is never deleted here, so every path that gives up leaves it for a
 * later launch.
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
import android.util.Log
import androidx.core.app.NotificationCompat
import expo.modules.interfaces.taskManager.TaskServiceProviderHelper
import java.util.concurrent.ConcurrentHashMap
import unnamed.MessageNotifier

/**
 * Hands a queued read to the JavaScript read task from a short-lived foreground
 * service, keeping the process alive while the task delivers it.
 */
class ReadDeliveryService : Service() {

  /** The start id of the newest start this instance has seen. */
  private var lastStartId = 0

  override fun onCreate() {
    super.onCreate()
    instance = this
  }

  override fun onDestroy() {
    // Forget this instance so cancel() falls back to stopping the service by intent.
    instance = null
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    lastStartId = startId
    // A missing intent or read id ends this start without entering the foreground.
    val readId = intent?.getStringExtra(EXTRA_READ_ID)
    if (readId == null) {
      stopSelf(startId)
      return START_NOT_STICKY
    }
    // Enter the foreground first, as startForegroundService requires.
    enterForeground()
    val entry = ReadStore.INSTANCE.findRead(this, readId)
    if (entry == null) {
      // Nothing left to deliver.
      stopForegroundAndSelf(startId)
      return START_NOT_STICKY
    }
    // Make sure the task service is set up before dispatching.
    TaskServiceProviderHelper.getTaskServiceImpl(applicationContext)
    // Hand the read to the registered JavaScript task.
    val dispatched = try {
      ReadTaskConsumer.dispatch(
        Bundle().apply {
          putString("readId", entry.readId)
          putString("conversationId", entry.conversationId)
          putString("messageId", entry.messageId)
        }
      )
    } catch (e: Exception) {
      Log.w(TAG, "Could not hand the read off to JavaScript", e)
      // A dispatch that throws is treated the same as having no registered task.
      false
    }
    if (!dispatched) {
      // The read stays queued for the next launch.
      Log.w(TAG, "No read task is registered; leaving read $readId queued for next launch")
      stopForegroundAndSelf(startId)
      return START_NOT_STICKY
    }
    // Keep the service alive until the read is cancelled or times out.
    pendingReads[readId] = startId
    scheduleTimeout(readId, startId)
    return START_NOT_STICKY
  }

  override fun onBind(intent: Intent?): IBinder? = null

  /**
   * The system calls this when the short-service time limit runs out. It drops every pending
   * entry, so any timer or cancel call that comes later finds nothing and does nothing.
   */
  override fun onTimeout(startId: Int, fgsType: Int) {
    // Only stop holding the process; the queued reads themselves are not touched.
    pendingReads.clear()
    stopForeground(STOP_FOREGROUND_REMOVE)
    stopSelf()
  }

  /**
   * If startForeground throws, the exception is only logged and the read is still dispatched
   * outside the foreground.
   */
  private fun enterForeground() {
    MessageNotifier.ensureChannels(this)
    val notification = NotificationCompat.Builder(this, "sending_v1")
      .setSmallIcon(applicationInfo.icon)
      .setContentTitle("Синхронизация")
      .setPriority(NotificationCompat.PRIORITY_MIN)
      .setOngoing(true)
      .setSilent(true)
      .build()
    try {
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

  private fun scheduleTimeout(readId: String, startId: Int) {
    // The callback runs on the main thread 25 s later. For example, a read started at 0 s and
    // cancelled at 3 s is no longer in the map at 25 s, so the callback does nothing.
    Handler(mainLooper).postDelayed(
      { onReadTimeout(readId, this, startId) },
      READ_TIMEOUT_MS
    )
  }

  companion object Controller {
    private const val TAG = "NativePushReadSvc"
    private const val EXTRA_READ_ID = "readId"

    /** Id of the foreground notification shown while a read is delivered. */
    private const val FOREGROUND_NOTIFICATION_ID = 4714

    /** How long the service waits for a read to be delivered before it stops. */
    private const val READ_TIMEOUT_MS = 25_000L

    /**
     * Set in onCreate and cleared in onDestroy; while it is set, cancel stops the service through
     * it.
     */
    private var instance: ReadDeliveryService? = null

    /**
     * Application context from the last start, used to stop the service when
     * no instance is alive.
     */
    private var appContext: Context? = null

    /** Starts delivery of the queued read with this id. */
    fun start(context: Context, readId: String) {
      appContext = context.applicationContext
      val intent = Intent(context, ReadDeliveryService::class.java).putExtra(EXTRA_READ_ID, readId)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(intent)
      } else {
        context.startService(intent)
      }
    }

    /** Stops the service for this read if it is still waiting on it. */
    fun cancel(readId: String) {
      val startId = pendingReads.remove(readId) ?: return
      // With no live instance but a saved context, the service is stopped by intent, which ends it
      // whatever start ids are outstanding. With neither, nothing is stopped.
      val service = instance ?: appContext?.let {
        it.stopService(Intent(it, ReadDeliveryService::class.java))
        return
      }
      service?.stopForegroundAndSelf(startId)
    }

    private val pendingReads = ConcurrentHashMap<String, Int>()

    private fun onReadTimeout(readId: String, service: ReadDeliveryService, startId: Int) {
      if (pendingReads.remove(readId) != null) {
        // Do not discard the queue item; only stop holding the process.
        Log.w(TAG, "Read $readId timed out; it stays queued for next launch")
        service.stopForegroundAndSelf(startId)
      }
    }
  }

  /**
   * While another read is still pending, the service stays in the foreground for it; the last read
   * to end stops it with the newest start id, so a start not yet handled keeps it running.
   */
  private fun stopForegroundAndSelf(startId: Int) {
    if (pendingReads.isNotEmpty()) return
    stopForeground(STOP_FOREGROUND_REMOVE)
    stopSelf(lastStartId)
  }
}
