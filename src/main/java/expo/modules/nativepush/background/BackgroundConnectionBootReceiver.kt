/*
 * Listens for boot-completed and package-replaced broadcasts and ignores every other action. When
 * the policy reports the connection enabled, it calls startBackgroundService, which applies its
 * own canStartService check before it issues the start.
 */
package expo.modules.nativepush.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.BackgroundConnectionPolicy

/**
 * Restarts the background connection after a reboot or an app update,
 * as long as the user keeps it enabled.
 */
class BackgroundConnectionBootReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    when (intent.action) {
      Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED ->
        if (BackgroundConnectionPolicy.isEnabled(context)) {
          BackgroundConnectionService.startBackgroundService(context)
        }
    }
  }
}
