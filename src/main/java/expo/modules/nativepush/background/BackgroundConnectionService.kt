/*
 * Runs a foreground service whose state lives in the companion object and is shared across
 * threads: the running flag, the saved application context, and the keep-alive task ID with its
 * React context. Callers start it with startIfEligible or startBackgroundService. onStartCommand
 * checks the policy again, posts the ongoing notification, sets running, saves the context and
 * then dispatches to the registered task consumers. Called without a React context, startKeepAlive
 * can find one only after appContext has been saved. stopBackgroundService stops the service, and
 * onDestroy clears running and finishes any keep-alive task.
 */
package expo.modules.nativepush.background

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.jstasks.HeadlessJsTaskConfig
import com.facebook.react.jstasks.HeadlessJsTaskContext
import expo.modules.interfaces.taskManager.TaskServiceProviderHelper
import unnamed.BackgroundConnectionPolicy
import unnamed.ReactInstanceOwner

/**
 * Foreground service that keeps the background connection alive while the
 * app is closed.
 *
 * After entering the foreground it hands the connection to the JavaScript
 * side through [BackgroundConnectionTaskConsumer]; a headless JS keep-alive
 * task can be started with [startKeepAlive] and is finished in [onDestroy].
 */
class BackgroundConnectionService : Service() {

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  override fun onDestroy() {
    // This is cleared before the keep-alive task is finished, so isRunning and startIfEligible
    // treat the service as gone from this point on.
    running = false
    stopKeepAlive()
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // Enters the foreground on every start, including a sticky restart
    // with a null intent.
    if (!BackgroundConnectionPolicy.canStartService(this) || !promoteToForeground()) {
      // When the policy forbids the start or startForeground throws, the service stops itself and
      // asks not to be recreated; running stays false.
      stopSelf()
      return START_NOT_STICKY
    }

    // Both fields are set only once the service is in the foreground, and findReactContext later
    // reads appContext.
    running = true
    appContext = applicationContext
    handOffToJavaScript(this)

    // Stay sticky only while the user keeps the background connection enabled.
    return if (BackgroundConnectionPolicy.isEnabled(this)) START_STICKY else START_NOT_STICKY
  }

  /**
   * Posts the ongoing notification and enters the foreground. Returns
   * `false` when [Service.startForeground] fails.
   */
  private fun promoteToForeground(): Boolean {
    ensureNotificationChannel(this)

    // The launch intent is null when the package has no launcher activity; the notification then
    // has no tap action.
    val launchIntent = packageManager.getLaunchIntentForPackage(packageName)

    val builder = NotificationCompat.Builder(this, CHANNEL_ID)
      .setSmallIcon(applicationInfo.icon)
      .setContentTitle("На связи")
      .setContentText("Сообщения и звонки придут, даже если уведомление задержится")
      .setPriority(NotificationCompat.PRIORITY_MIN)
      .setCategory(NotificationCompat.CATEGORY_SERVICE)
      .setOngoing(true)
      .setSilent(true)
      .setShowWhen(false)

    if (launchIntent != null) {
      builder.setContentIntent(
        PendingIntent.getActivity(
          this,
          0,
          launchIntent,
          PendingIntent.FLAG_IMMUTABLE,
        ),
      )
    }

    val notification = builder.build()

    return try {
      // From Android 14 the foreground service type must be passed explicitly. startForeground can
      // also throw, for example when a foreground start from the background is not allowed, and
      // the catch turns that into false.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        startForeground(
          NOTIFICATION_ID,
          notification,
          ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE,
        )
      } else {
        startForeground(NOTIFICATION_ID, notification)
      }

      true
    } catch (error: Exception) {
      Log.w(TAG, "Could not enter the foreground", error)
      false
    }
  }

  companion object {

    private const val TAG = "NativePushBgConn"

    /**
     * Android keeps a channel's importance and sound once it is created, and
     * ensureNotificationChannel creates the channel only when this ID is absent, so changing those
     * settings needs a new ID.
     */
    private const val CHANNEL_ID = "background_connection_v1"

    /**
     * Every startForeground call uses the same ID, so a restart replaces the ongoing notification
     * instead of adding a second one.
     */
    private const val NOTIFICATION_ID = 4716

    /**
     * Whether the service is running in the foreground. Volatile because it
     * is read from any thread.
     */
    @Volatile
    private var running = false

    /** The application context saved by the running service. */
    private var appContext: Context? = null

    /** ID of the running headless JS keep-alive task, if any. */
    private var keepAliveTaskId: Int? = null

    /** The React context the keep-alive task was started in. */
    private var reactContext: ReactContext? = null

    /**
     * The current React context of the application saved in [appContext],
     * if it is a [ReactInstanceOwner].
     */
    private fun findReactContext(): ReactContext? {
      // The result is null when the application is not a ReactInstanceOwner, when no service has
      // saved appContext yet, or when no React context exists.
      return (appContext as? ReactInstanceOwner)?.reactInstanceManager?.currentReactContext
    }

    /**
     * Starts the headless JS keep-alive task in [reactContext], or in the
     * application's current React context when none is given. Does nothing
     * when the task already runs in that context. Runs on the UI thread.
     */
    fun startKeepAlive(reactContext: ReactContext?) {
      // With no argument and no React context available, there is nothing to run the task in, so
      // the call has no effect.
      val context = reactContext ?: findReactContext() ?: return

      UiThreadUtil.runOnUiThread {
        // The comparison is by identity, so a task running in a different React context does not
        // count, and a new one is started in this context.
        if (keepAliveTaskId != null && BackgroundConnectionService.reactContext === context) {
          return@runOnUiThread
        }

        try {
          // The config arguments are the task key, an empty data map, a timeout of 0 (none, so the
          // task lasts until finishTask) and permission to run while the app is in the foreground.
          keepAliveTaskId = HeadlessJsTaskContext.getInstance(context).startTask(
            HeadlessJsTaskConfig(
              "garnotia-background-connection",
              WritableNativeMap(),
              0L,
              true,
            ),
          )

          // This is saved only after startTask returns, so a failed start leaves the previous task
          // state as it was.
          BackgroundConnectionService.reactContext = context
        } catch (error: Exception) {
          Log.w(TAG, "Could not start the keep-alive task", error)
        }
      }
    }

    /** Whether the service is running in the foreground. */
    fun isRunning(): Boolean {
      return running
    }

    /** Finishes the keep-alive task, if one runs. Runs on the UI thread. */
    fun stopKeepAlive() {
      UiThreadUtil.runOnUiThread {
        // Both fields are read and cleared before finishTask runs, so a second stop call finds no
        // ID and returns, even if finishTask throws.
        val taskId = keepAliveTaskId ?: return@runOnUiThread
        val context = reactContext

        keepAliveTaskId = null
        reactContext = null

        if (context != null) {
          try {
            HeadlessJsTaskContext.getInstance(context).finishTask(taskId)
          } catch (error: Exception) {
            Log.w(TAG, "Could not finish the keep-alive task", error)
          }
        }
      }
    }

    /**
     * Called once the service is in the foreground: runs the task of every
     * registered [BackgroundConnectionTaskConsumer]. When none is registered
     * yet, the JavaScript side starts the connection itself on launch.
     */
    private fun handOffToJavaScript(context: Context) {
      try {
        val applicationContext = context.applicationContext

        // Obtains Expo's task service implementation before dispatching.
        TaskServiceProviderHelper.getTaskServiceImpl(applicationContext)

        // An empty Bundle is passed, so tasks receive no parameters. The result is true when at
        // least one consumer exists, even if it has no task attached yet.
        val wasExecuted = BackgroundConnectionTaskConsumer.dispatchToAll(Bundle())

        if (!wasExecuted) {
          Log.i(TAG, "No background connection task registered yet; JS starts it itself on launch")
        }
      } catch (error: Exception) {
        Log.w(TAG, "Could not hand the connection to JavaScript", error)
      }
    }

    /**
     * Starts the service unless it already runs or the user has the
     * background connection switched off.
     */
    fun startIfEligible(context: Context) {
      // Checking running first skips the policy lookup and avoids a second start request while the
      // service is in the foreground.
      if (running || !BackgroundConnectionPolicy.isEnabled(context)) {
        return
      }

      startBackgroundService(context)
    }

    /**
     * Starts the service if the policy allows it. Returns whether the start
     * request was made.
     */
    fun startBackgroundService(context: Context): Boolean {
      if (!BackgroundConnectionPolicy.canStartService(context)) {
        return false
      }

      val applicationContext = context.applicationContext

      return try {
        val intent = Intent(applicationContext, BackgroundConnectionService::class.java)

        // startForegroundService does not exist before Android O. From O on, the service must call
        // startForeground soon after, which onStartCommand does through promoteToForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          applicationContext.startForegroundService(intent)
        } else {
          applicationContext.startService(intent)
        }

        true
      } catch (error: Exception) {
        // Newer Android versions can reject a start made from the background by throwing; the
        // failure is logged and reported as false.
        Log.w(TAG, "Could not start the background connection", error)
        false
      }
    }

    /** Stops the service; [onDestroy] finishes the keep-alive task. */
    fun stopBackgroundService(context: Context) {
      val applicationContext = context.applicationContext

      // If the service is running, this leads to onDestroy, which clears running and finishes the
      // keep-alive task.
      applicationContext.stopService(
        Intent(applicationContext, BackgroundConnectionService::class.java),
      )
    }

    /**
     * Creates the silent, minimum-importance channel for the ongoing
     * notification if it does not exist yet.
     */
    private fun ensureNotificationChannel(context: Context) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return
      }

      val manager = context.getSystemService(NotificationManager::class.java) ?: return
      // An existing channel is left untouched, so the user's own changes to it are kept.
      if (manager.getNotificationChannel(CHANNEL_ID) != null) {
        return
      }

      manager.createNotificationChannel(
        NotificationChannel(
          CHANNEL_ID,
          "Фоновое соединение",
          NotificationManager.IMPORTANCE_MIN,
        ).apply {
          description = "Постоянное уведомление, пока приложение держит связь в фоне"
          setSound(null, null)
          enableVibration(false)
          setShowBadge(false)
        },
      )
    }
  }
}
