/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.appupdate.model.AppUpdateOptions: how an update
 * flow runs (appUpdateType 0 flexible, 1 immediate). The stand-in's manager starts no flow, so the
 * options keep nothing.
 */
package ru.rustore.sdk.appupdate.model

class AppUpdateOptions private constructor() {
  class Builder {
    fun appUpdateType(appUpdateType: Int): Builder = this

    fun build(): AppUpdateOptions = AppUpdateOptions()
  }
}
