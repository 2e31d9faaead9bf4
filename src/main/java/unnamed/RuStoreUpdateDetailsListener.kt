/*
 * Builds the getRuStoreUpdateDetails map from RuStore update info, resolving null when no update
 * is available.
 */
package unnamed

import expo.modules.kotlin.Promise
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.core.tasks.OnSuccessListener

class RuStoreUpdateDetailsListener(private val promise: Promise) : OnSuccessListener<AppUpdateInfo> {

  override fun onSuccess(it: AppUpdateInfo) {
    onUpdateInfoDetails(it)
  }

  private fun onUpdateInfoDetails(it: AppUpdateInfo) {
    // update availability 2: an update is available
    if (it.updateAvailability != 2) {
      promise.resolve(null)
      return
    }

    // Both numeric fields are converted to Double; for example, versionCode 42 is passed as 42.0.
    val result = mapOf(
      "versionName" to it.availableVersionName,
      "versionCode" to it.availableVersionCode.toDouble(),
      "sizeBytes" to it.fileSize.toDouble()
    )
    promise.resolve(result)
  }
}
