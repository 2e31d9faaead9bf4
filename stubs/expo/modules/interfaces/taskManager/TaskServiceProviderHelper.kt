/*
 * Stand-in for expo-task-manager's TaskServiceProviderHelper: returns the task service, loading it (and
 * with it the consumers of the tasks registered earlier) on first use.
 */
package expo.modules.interfaces.taskManager

import android.content.Context

object TaskServiceProviderHelper {
  @JvmStatic
  fun getTaskServiceImpl(context: Context): TaskServiceInterface? =
    runCatching {
      Class.forName("expo.modules.taskManager.TaskService")
        .getMethod("getInstance", Context::class.java)
        .invoke(null, context.applicationContext ?: context) as TaskServiceInterface
    }.getOrNull()
}
