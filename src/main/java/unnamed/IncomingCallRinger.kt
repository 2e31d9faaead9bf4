/*
 * "Mute with the volume button" for the ringing incoming-call notification. While a call rings,
 * a volume change (the system's VOLUME_CHANGED broadcast, sent on a volume-key press) marks that
 * call silenced and has CallNotifier repost it on the silent channel. Watching ends on the first
 * press, when the call's time runs out, or on stopRinging. A silenced call id stays silenced, so
 * the same call shown again goes straight to the silent channel.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import expo.modules.nativepush.calls.CallNotifier

object IncomingCallRinger {
  private const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"

  private val handler = Handler(Looper.getMainLooper())
  private val timeout = Runnable { stopRinging() }
  private var ringingCallId: String? = null
  private var silencedCallId: String? = null
  private var watchedContext: Context? = null
  private var receiver: BroadcastReceiver? = null

  @Synchronized
  fun onIncomingCall(context: Context, callId: String, remainingMs: Long) {
    stopWatching()
    ringingCallId = callId
    if (callId == silencedCallId || remainingMs <= 0) return
    val appContext = context.applicationContext
    val volumeReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        onVolumeKey(appContext, callId)
      }
    }
    // The system's broadcast reaches a receiver that is not exported, which Android 13+ asks for.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      appContext.registerReceiver(volumeReceiver, IntentFilter(VOLUME_CHANGED_ACTION), Context.RECEIVER_NOT_EXPORTED)
    } else {
      appContext.registerReceiver(volumeReceiver, IntentFilter(VOLUME_CHANGED_ACTION))
    }
    watchedContext = appContext
    receiver = volumeReceiver
    handler.postDelayed(timeout, remainingMs)
  }

  @Synchronized
  fun isSilenced(): Boolean = ringingCallId != null && ringingCallId == silencedCallId

  @Synchronized
  fun stopRinging() {
    stopWatching()
    ringingCallId = null
  }

  private fun onVolumeKey(context: Context, callId: String) {
    synchronized(this) {
      if (ringingCallId != callId || receiver == null) return
      silencedCallId = callId
      stopWatching()
    }
    CallNotifier.INSTANCE.showSilentIncomingCall(context)
  }

  private fun stopWatching() {
    handler.removeCallbacks(timeout)
    try {
      receiver?.let { watchedContext?.unregisterReceiver(it) }
    } catch (exception: IllegalArgumentException) {
      // The receiver went with the context it was registered on.
    }
    receiver = null
    watchedContext = null
  }
}
