/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.core.tasks.Task: the result of a store call that
 * completes later. Listeners run on the main thread, as the SDK delivers them, also when they are
 * added after the task has completed.
 */
package ru.rustore.sdk.core.tasks

import android.os.Handler
import android.os.Looper

class Task<T> private constructor() {
  private val successListeners = mutableListOf<OnSuccessListener<T>>()
  private val failureListeners = mutableListOf<OnFailureListener>()
  private var outcome: Result<T>? = null

  fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
    val result = synchronized(this) { outcome.also { if (it == null) successListeners += listener } }
    result?.onSuccess { value -> mainHandler.post { listener.onSuccess(value) } }
    return this
  }

  fun addOnFailureListener(listener: OnFailureListener): Task<T> {
    val result = synchronized(this) { outcome.also { if (it == null) failureListeners += listener } }
    result?.onFailure { error -> mainHandler.post { listener.onFailure(error) } }
    return this
  }

  private fun complete(result: Result<T>) {
    val success: List<OnSuccessListener<T>>
    val failure: List<OnFailureListener>
    synchronized(this) {
      outcome = result
      success = successListeners.toList()
      failure = failureListeners.toList()
      successListeners.clear()
      failureListeners.clear()
    }
    result.fold(
      onSuccess = { value -> success.forEach { it.onSuccess(value) } },
      onFailure = { error -> failure.forEach { it.onFailure(error) } }
    )
  }

  companion object {
    private val mainHandler: Handler
      get() = Handler(Looper.getMainLooper())

    /** A task that succeeds with [value] on the main thread. */
    internal fun <T> succeeded(value: T): Task<T> =
      Task<T>().also { task -> mainHandler.post { task.complete(Result.success(value)) } }

    /** A task that fails with [error] on the main thread. */
    internal fun <T> failed(error: Throwable): Task<T> =
      Task<T>().also { task -> mainHandler.post { task.complete(Result.failure(error)) } }
  }
}
