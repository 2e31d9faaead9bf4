/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.appupdate.listener.InstallStateUpdateListener:
 * told each change of a flexible update's install state.
 */
package ru.rustore.sdk.appupdate.listener

import ru.rustore.sdk.appupdate.model.InstallState

fun interface InstallStateUpdateListener {
  fun onStateUpdated(state: InstallState)
}
