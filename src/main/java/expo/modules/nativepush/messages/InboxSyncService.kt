/*
 * Batches message previews, envelopes and counter payloads from pushes and hands them to a
 * JavaScript task, while a short foreground service keeps the process alive. enqueue() stores the
 * data under a shared lock and starts the service only when no sync is in flight. onStartCommand
 * then calls performSync, which drains the queues into a Bundle with a fresh sync id. complete()
 * from JavaScript either runs another pass or stops the service, and a 25 s per-pass timer and a
 * 45 s service timer end a sync whose completion never arrives. All state lives in the companion,
 * so it outlives any single service instance.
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
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import expo.modules.interfaces.taskManager.TaskServiceProviderHelper
import java.time.Instant
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import unnamed.MessageNotifier
import unnamed.MessagePreview
import unnamed.SyncGate

/**
 * Short-lived foreground service that keeps the process up while queued
 * push data is handed to the JavaScript inbox sync task.
 */
class InboxSyncService : Service() {

  /**
   * Runs 45 s after the latest start command. It clears all in-flight flags, so the next enqueue
   * starts a fresh sync regardless of any pass still running in JavaScript.
   */
  private val stopRunnable = Runnable {
    synchronized(lock) {
      currentSyncId = null
      syncQueued = false
      retryRequested = false
    }
    finishSync(this@InboxSyncService)
  }

  override fun onCreate() {
    super.onCreate()
    instance = this
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    startForegroundNotification()
    // Removing the pending callback first restarts the timer, so each start command gets a full 45
    // s.
    mainHandler.removeCallbacks(stopRunnable)
    mainHandler.postDelayed(stopRunnable, 45_000L)
    val started = performSync(this@InboxSyncService)
    // No consumer took the data, so the service stops at once instead of waiting for the timer.
    if (!started) {
      synchronized(lock) { syncQueued = false }
      finishSync(this@InboxSyncService)
    }
    return START_NOT_STICKY
  }

  private fun startForegroundNotification() {
    MessageNotifier.ensureChannels(this)
    val notification = NotificationCompat.Builder(this, "sending_v1")
      .setSmallIcon(applicationInfo.icon)
      .setContentTitle("Синхронизация")
      .setPriority(NotificationCompat.PRIORITY_MIN)
      .setOngoing(true)
      .setOnlyAlertOnce(true)
      .build()
    try {
      // The short-service type exists from UPSIDE_DOWN_CAKE, and the system calls onTimeout when
      // its allowed time runs out.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        startForeground(
          4715,
          notification,
          ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE,
        )
      } else {
        startForeground(4715, notification)
      }
    } catch (error: Exception) {
      // A failed promotion is only logged; onStartCommand still goes on to performSync.
      Log.w("NativePushInboxSvc", "Could not enter the foreground", error)
    }
  }

  /**
   * Reached when the short foreground service runs out of time. It resets the state the same way
   * stopRunnable does.
   */
  override fun onTimeout(startId: Int, fgsType: Int) {
    synchronized(lock) {
      currentSyncId = null
      syncQueued = false
      retryRequested = false
    }
    finishSync(this)
  }

  override fun onDestroy() {
    mainHandler.removeCallbacks(stopRunnable)
    // Cleared so that stopSync and retrySync fall back to appContext instead of a destroyed
    // service.
    instance = null
    super.onDestroy()
  }

  override fun onBind(intent: Intent?): IBinder? = null

  companion object {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val lock = Any()
    private var instance: InboxSyncService? = null
    private var appContext: Context? = null

    /** A sync is in flight; later triggers only raise [retryRequested]. */
    private var syncQueued = false

    /** A trigger arrived mid-flight — run one more pass right after. */
    private var retryRequested = false

    /** Extra passes already run for the pending work. */
    private var retryCount = 0

    /** Sync id handed to JS; completions and timers for other ids are ignored. */
    private var currentSyncId: String? = null

    /** Newest hint revision seen since the last sync started. */
    private var hintRevision: String = ""

    /** Latest message preview per conversation. */
    private val pendingPreviews = HashMap<String, MessagePreview>()

    /** Raw message envelopes (JSON), at most 100. */
    private val envelopeQueue = ArrayList<String>()

    /** Raw push counter payloads (JSON), at most 100. */
    private val pushCounters = ArrayList<String>()

    fun enqueue(
      context: Context,
      revision: String?,
      preview: MessagePreview? = null,
      envelope: String? = null,
      counter: String? = null,
    ) {
      // With the gate off, nothing is queued and no sync starts.
      if (!SyncGate.isEnabled(context)) return
      val app = context.applicationContext
      appContext = app
      if (preview != null) {
        // Keyed by conversation, so a newer preview replaces the older one for the same
        // conversation.
        synchronized(lock) { pendingPreviews[preview.conversationId] = preview }
      }
      if (envelope != null) {
        synchronized(lock) {
          envelopeQueue += envelope
          // The oldest entries drop first: a 101st envelope evicts the one at index 0.
          while (envelopeQueue.size > 100) {
            envelopeQueue.removeAt(0)
          }
        }
      }
      if (counter != null) {
        synchronized(lock) {
          pushCounters += counter
          while (pushCounters.size > 100) {
            pushCounters.removeAt(0)
          }
        }
      }
      val shouldStart = synchronized(lock) {
        // Keeps only the highest revision. For example, hints 7, then 12, then 9 leave 12, because
        // 12 is longer than 7 after trimming zeros.
        if (!revision.isNullOrBlank() && compareRevisions(revision, hintRevision) > 0) {
          hintRevision = revision
        }
        // The data is already queued above, so a trigger that arrives mid-flight only flags one
        // more pass. retryCount resets only when a new sync begins.
        if (syncQueued) {
          retryRequested = true
          false
        } else {
          syncQueued = true
          retryRequested = false
          retryCount = 0
          true
        }
      }
      if (!shouldStart) return
      val intent = Intent(app, InboxSyncService::class.java)
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          app.startForegroundService(intent)
        } else {
          app.startService(intent)
        }
      } catch (error: Exception) {
        // Without the service, hand the sync to JavaScript directly.
        Log.w("NativePushInboxSvc", "Could not start the sync service; running without it", error)
        // This runs in the caller's context with no service instance, so complete() and
        // onSyncTimeout later fall back to stopService on appContext.
        if (!performSync(app)) {
          // Nothing took the sync: let the next trigger start one.
          synchronized(lock) { syncQueued = false }
        }
      }
    }

    /**
     * True when the queued data was handed to the JS task; false when no
     * consumer took it, in which case the in-flight state is cleared.
     */
    private fun performSync(context: Context): Boolean {
      // A fresh id for each pass makes completions and timers from earlier passes fail the
      // currentSyncId check.
      val id = UUID.randomUUID().toString()
      val revision = synchronized(lock) {
        currentSyncId = id
        // Takes the hint and resets it to empty, so the next trigger's non-blank revision is
        // always kept.
        hintRevision.also { hintRevision = "" }
      }
      // Each queue is snapshotted and cleared under the lock, so data queued after this point
      // waits for the next pass.
      val previews = synchronized(lock) {
        val array = JSONArray()
        for (preview in pendingPreviews.values) {
          array.put(
            JSONObject()
              .put("conversationId", preview.conversationId)
              .put("text", preview.text)
              .put("senderId", preview.senderId)
              .put("sentAt", Instant.ofEpochMilli(preview.sentAt).toString()),
          )
        }
        pendingPreviews.clear()
        array.toString()
      }
      val envelopes = synchronized(lock) {
        val array = JSONArray()
        for (envelope in envelopeQueue) {
          try {
            // An envelope that is not a JSON object is logged and dropped, not kept for a later
            // pass.
            array.put(JSONObject(envelope))
          } catch (error: Exception) {
            Log.w("NativePushInboxSvc", "Skipping an unreadable message envelope", error)
          }
        }
        envelopeQueue.clear()
        array.toString()
      }
      val counts = synchronized(lock) {
        val array = JSONArray()
        for (counter in pushCounters) {
          try {
            array.put(JSONObject(counter))
          } catch (error: Exception) {
            Log.w("NativePushInboxSvc", "Skipping unreadable push counters", error)
          }
        }
        pushCounters.clear()
        array.toString()
      }
      val dispatched = try {
        // Makes sure the task service is set up before dispatching.
        TaskServiceProviderHelper.getTaskServiceImpl(context.applicationContext)
        // The dispatch result decides whether the service keeps running, and any exception counts
        // as not dispatched.
        InboxSyncTaskConsumer.dispatch(
          Bundle().apply {
            putString("syncId", id)
            putString("hintRevision", revision)
            putString("previews", previews)
            putString("envelopes", envelopes)
            putString("counts", counts)
          },
        )
      } catch (error: Exception) {
        Log.w("NativePushInboxSvc", "Could not hand the sync off to JavaScript", error)
        false
      }
      if (!dispatched) {
        // No consumer: clear the in-flight state so the next trigger can try again.
        Log.w("NativePushInboxSvc", "No inbox sync task is registered; the foreground sync will catch up")
        synchronized(lock) {
          currentSyncId = null
          syncQueued = false
          retryRequested = false
        }
        return false
      }
      // Safety net: if complete() never arrives, still close the window.
      mainHandler.postDelayed({ onSyncTimeout(id) }, 25_000L)
      return true
    }

    /**
     * A timer is posted for every pass but acts only while that pass is still current; completion
     * or a newer pass has already replaced currentSyncId.
     */
    private fun onSyncTimeout(id: String) {
      val timedOut = synchronized(lock) { currentSyncId == id }
      if (timedOut) {
        Log.w("NativePushInboxSvc", "Inbox sync timed out; it will catch up on the next foreground sync")
        synchronized(lock) {
          currentSyncId = null
          syncQueued = false
          retryRequested = false
        }
        stopSync(instance ?: appContext ?: return)
      }
    }

    /** Runs one more pass after [complete]; stops the service if it cannot be handed off. */
    private fun retrySync() {
      val context = instance ?: appContext ?: return
      if (!performSync(context)) stopSync(context)
    }

    fun complete(syncId: String) {
      val shouldRetry: Boolean
      synchronized(lock) {
        // A stale or repeated id is ignored, so a completion arriving after a timeout or a newer
        // pass changes nothing.
        if (syncId != currentSyncId) return
        currentSyncId = null
        // Caps extra passes at three. For example, a trigger after three retries ends the sync,
        // and its data waits for the next enqueue.
        shouldRetry = retryRequested && retryCount < 3
        if (shouldRetry) {
          // Another trigger arrived during the run: run one more pass.
          retryRequested = false
          retryCount += 1
        } else {
          syncQueued = false
          retryRequested = false
        }
      }
      if (shouldRetry) {
        mainHandler.post { retrySync() }
      } else {
        // Stop the service on the main thread.
        mainHandler.post { stopSync(instance ?: appContext ?: return@post) }
      }
    }

    private fun stopSync(context: Context) {
      val service = instance
      // A live instance is stopped directly, which also removes its notification; otherwise
      // stopService is sent through the given context.
      if (service != null) {
        finishSync(service)
        return
      }
      context.stopService(Intent(context, InboxSyncService::class.java))
    }

    /** Drops the foreground notification, then stops the service. */
    private fun finishSync(service: InboxSyncService) {
      service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
      service.stopSelf()
    }

    /**
     * Compares revision strings numerically, ignoring leading zeros. An empty
     * right side is below any non-empty left side.
     */
    private fun compareRevisions(left: String, right: String): Int {
      // An empty right side loses to any non-empty left side; for example, compareRevisions("12",
      // "") returns 1, so the first hint after a reset always wins.
      if (right.isEmpty()) return if (left.isEmpty()) 0 else 1
      val trimmedLeft = left.trimStart('0')
      val trimmedRight = right.trimStart('0')
      // A longer digit string is larger: "100" against "99" returns 1 by length alone. Equal
      // lengths compare character by character, which matches numeric order for digits.
      if (trimmedLeft.length != trimmedRight.length) return trimmedLeft.length.compareTo(trimmedRight.length)
      return trimmedLeft.compareTo(trimmedRight)
    }
  }
}
