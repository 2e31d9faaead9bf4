/*
 * Translates picture-in-picture button broadcasts into onPipAction events sent through the owning
 * NativePushModule.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// Receiver for action button taps inside the PiP window. Maps the broadcast
// action to an action name and emits it to JS as an event.
class PipActionReceiver internal constructor(private val module: NativePushModule) : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // A broadcast with no action is dropped and sends no event.
    val action = intent.action ?: return
    // Unknown actions return early, so only these three produce events; for example PIP_CAMERA
    // sends action "camera".
    val actionId = when (action) {
      "expo.modules.nativepush.PIP_MIC" -> "mic"
      "expo.modules.nativepush.PIP_CAMERA" -> "camera"
      "expo.modules.nativepush.PIP_HANGUP" -> "hangup"
      else -> return
    }
    module.sendEvent("onPipAction", mapOf("action" to actionId))
  }
}
