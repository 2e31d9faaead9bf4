/*
 * Starts a Play update from fetched info, immediate when allowed and flexible otherwise. It
 * resolves startPlayUpdate with the boolean that startUpdateFlowForResult returns. Before a
 * flexible update it creates a PlayInstallStateListener and stores it on the module. The module's
 * null check then keeps it to one registration per module. With no update available it resolves
 * false and starts nothing.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import expo.modules.kotlin.Promise

class PlayStartUpdateHandler(
  private val promise: Promise,
  private val module: AppUpdateModule,
  private val manager: AppUpdateManager,
  private val activity: Activity
) : OnSuccessListener<AppUpdateInfo> {
  override fun onSuccess(it: AppUpdateInfo) {
    onPlayStartUpdateInfo(it)
  }

  private fun onPlayStartUpdateInfo(info: AppUpdateInfo) {
    if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
      promise.resolve(false)
      return
    }

    val isImmediate = info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
    val updateType = if (isImmediate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE

    // Immediate updates skip the listener; once stored, the non-null field stops later flexible
    // calls from registering another.
    if (!isImmediate && module.installStateListener == null) {
      module.installStateListener = PlayInstallStateListener(manager)
      module.installStateListener?.let {
        manager.registerListener(it)
      }
    }

    // Any exception from starting the flow resolves false, so the promise is settled on every
    // path.
    try {
      // 7301 is the request code for the update flow result
      val started = manager.startUpdateFlowForResult(
        info,
        activity,
        AppUpdateOptions.newBuilder(updateType).build(),
        7301
      )
      promise.resolve(started)
    } catch (e: Exception) {
      promise.resolve(false)
    }
  }
}
