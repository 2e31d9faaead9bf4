/*
 * Stand-in for expo-task-manager's package and internal module: the package hands the app the
 * TaskManagerInterface that native modules find with appContext.legacyModule, and the module registers
 * and unregisters tasks with the task service.
 */
package expo.modules.taskManager

import android.content.Context
import expo.modules.core.interfaces.InternalModule
import expo.modules.core.interfaces.Package
import expo.modules.interfaces.taskManager.TaskManagerInterface
import expo.modules.interfaces.taskManager.TaskManagerUtilsInterface

class TaskManagerPackage : Package {
  override fun createInternalModules(context: Context): List<InternalModule> =
    listOf(TaskManagerInternalModule(context))
}

class TaskManagerInternalModule(private val context: Context) : InternalModule, TaskManagerInterface {
  override fun registerTask(taskName: String, consumerClass: Class<*>, options: Map<String, Any?>) {
    TaskService.getInstance(context).registerTask(taskName, consumerClass)
  }

  override fun unregisterTask(taskName: String, consumerClass: Class<*>?) {
    TaskService.getInstance(context).unregisterTask(taskName, consumerClass)
  }
}

class TaskManagerUtils : TaskManagerUtilsInterface
