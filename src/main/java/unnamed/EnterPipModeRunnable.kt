/*
 * Enters picture-in-picture using parameters built from the module's current micEnabled and
 * cameraEnabled values; exceptions are discarded by runCatching.
 */
package unnamed

import android.app.Activity
import kotlin.coroutines.Continuation

internal class EnterPipModeRunnable(
  private val continuation: Continuation<Boolean>,
  private val activity: Activity,
  private val module: NativePushModule
) : Runnable {
  override fun run() {
    runCatching {
      activity.enterPictureInPictureMode(
        module.buildPictureInPictureParams(activity, module.micEnabled, module.cameraEnabled).build()
      )
    }
  }
}
