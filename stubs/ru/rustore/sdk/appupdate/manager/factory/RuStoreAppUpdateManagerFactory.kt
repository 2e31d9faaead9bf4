/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.appupdate.manager.factory
 * .RuStoreAppUpdateManagerFactory: makes the update manager for an app.
 */
package ru.rustore.sdk.appupdate.manager.factory

import android.content.Context
import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManager

object RuStoreAppUpdateManagerFactory {
  fun create(context: Context): RuStoreAppUpdateManager = RuStoreAppUpdateManager(context.packageName)
}
