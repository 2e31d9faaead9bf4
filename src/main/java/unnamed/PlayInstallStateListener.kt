/*
 * Completes flexible Play updates by calling completeUpdate once the install state reaches
 * DOWNLOADED; it ignores all other states.
 */
package unnamed

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class PlayInstallStateListener(private val manager: AppUpdateManager) : InstallStateUpdatedListener {
  override fun onStateUpdate(state: InstallState) {
    if (state.installStatus() == InstallStatus.DOWNLOADED) {
      manager.completeUpdate()
    }
  }
}
