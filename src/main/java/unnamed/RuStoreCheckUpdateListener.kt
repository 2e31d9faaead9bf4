/*
 * Turns a successful RuStore update-info lookup into checkRuStoreUpdate's boolean; any other
 * availability value resolves false.
 */
package unnamed

import expo.modules.kotlin.Promise
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.core.tasks.OnSuccessListener

class RuStoreCheckUpdateListener(private val promise: Promise) : OnSuccessListener<AppUpdateInfo> {
  override fun onSuccess(it: AppUpdateInfo) {
    // update availability 2: an update is available
    promise.resolve(
      it.updateAvailability == 2
    )
  }
}
