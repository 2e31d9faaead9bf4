/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.core.tasks.OnFailureListener: told why a task
 * failed.
 */
package ru.rustore.sdk.core.tasks

fun interface OnFailureListener {
  fun onFailure(throwable: Throwable)
}
