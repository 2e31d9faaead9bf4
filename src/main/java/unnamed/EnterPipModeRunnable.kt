/*
 * Enters picture-in-picture using parameters built from the module's current micEnabled and
 * cameraEnabled values, and resumes with whether it entered; an exception resumes with false.
 */
package unnamed

import android.app.Activity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class EnterPipModeRunnable(
  private val continuation: Continuation<Boolean>,
  private val activity: Activity,
  private val module: NativePushModule
) : Runnable {
  override fun run() {
    val entered = runCatching {
      activity.enterPictureInPictureMode(
        module.buildPictureInPictureParams(activity, module.micEnabled, module.cameraEnabled).build()
      )
    }.getOrDefault(false)
    continuation.resume(entered)
  }
}
