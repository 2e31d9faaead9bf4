/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.appupdate.model.InstallState: the progress of a
 * flexible update (installStatus 1 = downloaded).
 */
package ru.rustore.sdk.appupdate.model

class InstallState(val installStatus: Int)
