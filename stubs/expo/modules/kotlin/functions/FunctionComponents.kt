/*
 * Stand-in for expo-modules-core's function components: what Function and AsyncFunction in a
 * module definition build. Arguments arrive as JavaScript values and are converted to the declared
 * types; a trailing Promise parameter receives the caller's promise, otherwise the body's result
 * resolves it and a thrown exception rejects it.
 */
package expo.modules.kotlin.functions

import android.os.Handler
import android.os.Looper
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.types.AnyType

abstract class AnyFunction(
  val name: String,
  private val desiredArgsTypes: Array<AnyType>
) {
  private val takesPromise = desiredArgsTypes.lastOrNull()?.isPromise == true

  private val jsArgsTypes = if (takesPromise) desiredArgsTypes.dropLast(1) else desiredArgsTypes.toList()

  fun convertArgs(args: Array<Any?>, appContext: AppContext): Array<out Any?> {
    // Calls must pass exactly as many arguments as there are non-Promise parameters, unlike
    // expo-modules-core, which also accepts calls that leave out trailing nullable arguments.
    if (args.size != jsArgsTypes.size) {
      throw CodedException(
        "ERR_INVALID_ARGS_NUMBER",
        "Function '$name' takes ${jsArgsTypes.size} arguments, got ${args.size}",
        null
      )
    }
    return Array(args.size) { jsArgsTypes[it].convert(args[it]) }
  }

  internal fun argsWithPromise(args: Array<Any?>, promise: Promise, appContext: AppContext): Array<out Any?> {
    val converted = convertArgs(args, appContext)
    return if (takesPromise) arrayOf(*converted, promise) else converted
  }

  internal val resolvesWithResult: Boolean
    get() = !takesPromise
}

class SyncFunctionComponent(
  name: String,
  desiredArgsTypes: Array<AnyType>,
  val body: (Array<out Any?>) -> Any?
) : AnyFunction(name, desiredArgsTypes) {
  fun call(args: Array<Any?>, appContext: AppContext): Any? = body(convertArgs(args, appContext))
}

open class AsyncFunctionComponent(
  name: String,
  desiredArgsTypes: Array<AnyType>,
  val body: (Array<out Any?>) -> Any?
) : AnyFunction(name, desiredArgsTypes) {
  private var queue = Queues.DEFAULT

  fun runOnQueue(queue: Queues): AsyncFunctionComponent {
    this.queue = queue
    return this
  }

  fun call(args: Array<Any?>, promise: Promise, appContext: AppContext) {
    val task = Runnable {
      try {
        invokeAsync(args, promise, appContext)
      } catch (e: CodedException) {
        promise.reject(e)
      } catch (e: Throwable) {
        promise.reject("ERR_UNEXPECTED", e.message, e)
      }
    }
    if (queue == Queues.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
      Handler(Looper.getMainLooper()).post(task)
    } else {
      // A DEFAULT-queue body runs inline on the calling thread here, unlike expo-modules-core,
      // which runs such async functions on a background queue.
      task.run()
    }
  }

  open fun invokeAsync(args: Array<Any?>, promise: Promise, appContext: AppContext) {
    val result = body(argsWithPromise(args, promise, appContext))
    if (resolvesWithResult) {
      promise.resolve(result)
    }
  }
}
