/*
 * Starts and stops the ongoing-call foreground service for JavaScript, with the application context
 * NativePushModule hands it on create.
 */
package unnamed

import android.content.Context
import expo.modules.nativepush.calls.CallForegroundService

object CallServiceController {
  @Volatile private var context: Context? = null

  fun attach(context: Context) {
    this.context = context.applicationContext ?: context
  }

  fun start(callerName: String, withVideo: Boolean) {
    context?.let { CallForegroundService.start(it, callerName, withVideo) }
  }

  fun stop() {
    context?.let { CallForegroundService.stop(it) }
  }
}
