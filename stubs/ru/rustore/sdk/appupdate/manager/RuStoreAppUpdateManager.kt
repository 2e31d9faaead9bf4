/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManager. The
 * RuStore app cannot run here, so it answers as a store that has no update for this app: the
 * update info says so, and starting or completing an update fails.
 */
package ru.rustore.sdk.appupdate.manager

import ru.rustore.sdk.appupdate.listener.InstallStateUpdateListener
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.tasks.Task

class RuStoreAppUpdateManager internal constructor(private val packageName: String) {
  fun getAppUpdateInfo(): Task<AppUpdateInfo> =
    Task.succeeded(AppUpdateInfo(AppUpdateInfo.UPDATE_NOT_AVAILABLE, 0L, "", 0L))

  /** With no update to download, no install state ever comes, so the listener is never called. */
  @Suppress("UNUSED_PARAMETER")
  fun registerListener(listener: InstallStateUpdateListener) {
  }

  fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, appUpdateOptions: AppUpdateOptions): Task<Int> =
    Task.failed(RuStoreException("No update available for $packageName"))

  fun completeUpdate(appUpdateOptions: AppUpdateOptions): Task<Unit> =
    Task.failed(RuStoreException("No downloaded update for $packageName"))
}
