/*
 * Keeps the ongoing-call notification on screen for as long as a call lasts, as a started
 * foreground service. The companion's start() packs the caller name, the current time and the
 * video flag into the intent. onStartCommand reads them back, builds the notification through
 * CallNotifier and promotes the service to the foreground; stop() ends it. Nothing binds to it.
 */
package expo.modules.nativepush.calls

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log

/**
 * Foreground service that shows the ongoing-call notification for the
 * duration of a call. It is typed `microphone`, plus `camera` for video
 * calls.
 */
class CallForegroundService : Service() {

  companion object {
    fun start(context: Context, callerName: String, withVideo: Boolean) {
      val intent = Intent(context, CallForegroundService::class.java).apply {
        putExtra("callerName", callerName)
        // The time is captured when start() is called, so a delayed service start still receives
        // the time of the request.
        putExtra("startedAt", System.currentTimeMillis())
        putExtra("withVideo", withVideo)
      }
      // From Android O a background start must use startForegroundService, which obliges the
      // service to call startForeground soon after; older releases use a plain start.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(intent)
      } else {
        context.startService(intent)
      }
    }

    fun stop(context: Context) {
      context.stopService(Intent(context, CallForegroundService::class.java))
    }
  }

  override fun onBind(intent: Intent?): IBinder? = null

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // A null intent falls back to an empty name, the current time and audio only. getLongExtra's
    // own default covers a missing extra, and the elvis covers a missing intent.
    val callerName = intent?.getStringExtra("callerName") ?: ""
    val startedAt = intent?.getLongExtra("startedAt", System.currentTimeMillis())
      ?: System.currentTimeMillis()
    val withVideo = intent?.getBooleanExtra("withVideo", false) ?: false

    val notification = CallNotifier.INSTANCE.createOngoingCallNotification(this, callerName, startedAt)

    // Calling startForeground() with a service type the app cannot use throws.
    try {
      // Service types in startForeground exist from Q. For example, a video call passes MICROPHONE
      // or CAMERA as one bit mask.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Microphone always, camera as well for video calls.
        var types = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
        if (withVideo) {
          types = types or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
        }
        startForeground(4712, notification, types)
      } else {
        startForeground(4712, notification)
      }
      Log.i("CallFgService", "Ongoing-call notification is up (video=$withVideo)")
    } catch (e: Exception) {
      // If the typed call was refused, retry without a service type before
      // giving up.
      Log.w("CallFgService", "Typed foreground service refused: ${e.message}")
      try {
        startForeground(4712, notification)
        Log.i("CallFgService", "Ongoing-call notification is up (untyped)")
      } catch (e2: Exception) {
        Log.e("CallFgService", "Foreground service unavailable: ${e2.message}")
        // Both attempts failed, so the service stops itself rather than running without a
        // notification.
        stopSelf()
        return START_NOT_STICKY
      }
    }

    // With START_NOT_STICKY, the system does not recreate the service with a null intent after the
    // process is killed.
    return START_NOT_STICKY
  }
}
