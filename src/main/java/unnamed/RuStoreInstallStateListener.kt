/*
 * Finishes flexible RuStore updates. When the install state reports downloaded, it completes the
 * update with flexible options. It ignores every other state and stays registered, so it reacts
 * again on any later download.
 */
package unnamed

import ru.rustore.sdk.appupdate.listener.InstallStateUpdateListener
import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManager
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.appupdate.model.InstallState

class RuStoreInstallStateListener(private val updater: RuStoreAppUpdateManager) : InstallStateUpdateListener {
  override fun onStateUpdated(state: InstallState) {
    // install status 1: the update has been downloaded; complete it with update type 0 (flexible)
    if (state.installStatus == 1) {
      updater.completeUpdate(
          AppUpdateOptions.Builder().appUpdateType(0).build()
      )
    }
  }
}
