/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.appupdate.model.AppUpdateOptions: how an update
 * flow runs (appUpdateType 0 flexible, 1 immediate).
 */
package ru.rustore.sdk.appupdate.model

class AppUpdateOptions private constructor(val appUpdateType: Int) {
  class Builder {
    private var appUpdateType = 0

    fun appUpdateType(appUpdateType: Int): Builder {
      this.appUpdateType = appUpdateType
      return this
    }

    fun build(): AppUpdateOptions = AppUpdateOptions(appUpdateType)
  }
}
