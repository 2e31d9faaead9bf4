/*
 * Stand-in for the JavaScript side of expo-task-manager: defineTask(name, executor) as JS calls it, and
 * the execution of a task, which runs the executor defined for its name on the main looper (JS runs
 * apart from the native caller). A task executed with no executor defined does nothing.
 */
package expo.modules.taskManager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap

object TaskManager {
  private val executors = ConcurrentHashMap<String, (Bundle?, Error?) -> Unit>()

  fun defineTask(taskName: String, executor: (data: Bundle?, error: Error?) -> Unit) {
    executors[taskName] = executor
  }

  internal fun executeTask(taskName: String, data: Bundle?, error: Error?) {
    Handler(Looper.getMainLooper()).post { executors[taskName]?.invoke(data, error) }
  }
}
