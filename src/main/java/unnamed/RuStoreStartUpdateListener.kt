/*
 * Starts a RuStore update from fetched info, choosing immediate when allowed and flexible
 * otherwise. It resolves the promise with whether the update flow task succeeded. Before a
 * flexible flow it registers a RuStoreInstallStateListener, and the module's installListenerAdded
 * flag ensures repeated calls add only one. With no update available it resolves false and starts
 * nothing.
 */
package unnamed

import expo.modules.kotlin.Promise
import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManager
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.tasks.OnSuccessListener

class RuStoreStartUpdateListener(
  private val promise: Promise,
  private val module: AppUpdateModule,
  private val updater: RuStoreAppUpdateManager
) : OnSuccessListener<AppUpdateInfo> {
  override fun onSuccess(it: AppUpdateInfo) {
    onRuStoreUpdateInfo(it)
  }

  private fun onRuStoreUpdateInfo(info: AppUpdateInfo) {
    // update availability 2: an update is available
    if (info.updateAvailability != 2) {
      promise.resolve(false)
      return
    }

    // update type 1: immediate, 0: flexible
    val isImmediate = info.isUpdateTypeAllowed(1)
    val updateType = if (isImmediate) 1 else 0
    
    // Immediate updates skip the listener; the flag is set before registering, so a second call
    // never registers again.
    if (!isImmediate && !module.installListenerAdded) {
        module.installListenerAdded = true
        updater.registerListener(RuStoreInstallStateListener(updater))
    }

    val options = AppUpdateOptions.Builder().appUpdateType(updateType).build()
    // The promise reflects the outcome of this flow task, not whether the download later installs.
    updater.startUpdateFlow(info, options)
      .addOnSuccessListener(RuStoreFlexibleUpdateSuccessListener(promise))
      .addOnFailureListener(RuStoreFlexibleUpdateFailureListener(promise))
  }
}
