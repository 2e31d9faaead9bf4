/*
 * Leaves picture-in-picture by moving the whole task to the back, only while the activity is in
 * that mode, then resumes the continuation.
 */
package unnamed

import android.app.Activity
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ExitPipRunnable(
  private val continuation: Continuation<Unit>,
  private val activity: Activity
) : Runnable {
  override fun run() {
    runCatching {
      if (activity.isInPictureInPictureMode) {
        activity.moveTaskToBack(true)
      }
    }
    continuation.resume(Unit)
  }
}
