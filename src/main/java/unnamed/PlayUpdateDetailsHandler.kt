/*
 * Builds the getPlayUpdateDetails map from Play update info, resolving null unless Play reports
 * UPDATE_AVAILABLE.
 */
package unnamed

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.UpdateAvailability
import expo.modules.kotlin.Promise

class PlayUpdateDetailsHandler(private val promise: Promise) : OnSuccessListener<AppUpdateInfo> {
  override fun onSuccess(it: AppUpdateInfo) {
    onPlayUpdateInfo(it)
  }

  private fun onPlayUpdateInfo(info: AppUpdateInfo) {
    if (info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE) {
      promise.resolve(null)
      return
    }

    // The keys match the RuStore map, but versionName is always null here, and sizeBytes comes
    // from totalBytesToDownload as a Double.
    val result = mapOf(
      "versionName" to null,
      "versionCode" to info.availableVersionCode().toDouble(),
      "sizeBytes" to info.totalBytesToDownload().toDouble()
    )
    promise.resolve(result)
  }
}
