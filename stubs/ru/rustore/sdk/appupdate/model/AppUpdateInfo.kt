/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.appupdate.model.AppUpdateInfo: what the store
 * knows about an update of the app. updateAvailability 1 = no update, 2 = update available.
 */
package ru.rustore.sdk.appupdate.model

class AppUpdateInfo(
  val updateAvailability: Int,
  val availableVersionCode: Long,
  val availableVersionName: String,
  val fileSize: Long
) {
  /** An update type (0 flexible, 1 immediate) can be started only for an available update. */
  fun isUpdateTypeAllowed(appUpdateType: Int): Boolean =
    updateAvailability == UPDATE_AVAILABLE && (appUpdateType == 0 || appUpdateType == 1)

  internal companion object {
    const val UPDATE_NOT_AVAILABLE = 1
    const val UPDATE_AVAILABLE = 2
  }
}
