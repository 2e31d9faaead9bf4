/*
 * Applies picture-in-picture parameters, built by NativePushModule from the mic and camera flags,
 * to the activity without entering the mode itself; any exception from building or applying them
 * is discarded by runCatching, and the continuation is resumed either way.
 */
package unnamed

import android.app.Activity
import android.os.Build
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class EnterPipRunnable(
  private val continuation: Continuation<Unit>,
  private val module: NativePushModule,
  private val activity: Activity,
  private val micEnabled: Boolean,
  private val cameraEnabled: Boolean,
  private val autoEnter: Boolean
) : Runnable {
  override fun run() {
    runCatching {
      val builder = module.buildPictureInPictureParams(activity, micEnabled, cameraEnabled)
      // setAutoEnterEnabled exists only from Android 12 (API 31), so older devices apply the
      // parameters without auto-enter.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        builder.setAutoEnterEnabled(autoEnter)
      }
      activity.setPictureInPictureParams(builder.build())
    }
    continuation.resume(Unit)
  }
}
