/*
 * Resolves checkPlayUpdate with true only when Play reports an update available and at least one
 * update type is allowed.
 */
package unnamed

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import expo.modules.kotlin.Promise

class PlayCheckUpdateHandler(private val promise: Promise) : OnSuccessListener<AppUpdateInfo> {
  override fun onSuccess(it: AppUpdateInfo) {
    onPlayCheckUpdate(it)
  }

  private fun onPlayCheckUpdate(info: AppUpdateInfo) {
    val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
    // For example, an available update that allows neither IMMEDIATE nor FLEXIBLE gives allowed
    // false and resolves false.
    val allowed = info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || 
                  info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
    promise.resolve(available && allowed)
  }
}
