/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.core.tasks.OnSuccessListener: told the result of
 * a task that succeeded.
 */
package ru.rustore.sdk.core.tasks

fun interface OnSuccessListener<T> {
  fun onSuccess(result: T)
}
