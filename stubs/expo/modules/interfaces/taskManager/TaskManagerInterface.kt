/*
 * Stand-in for expo-task-manager's TaskManagerInterface: the internal module that native modules use to
 * register a task of a consumer class (appContext.legacyModule<TaskManagerInterface>()).
 */
package expo.modules.interfaces.taskManager

interface TaskManagerInterface {
  fun registerTask(taskName: String, consumerClass: Class<*>, options: Map<String, Any?>)

  fun unregisterTask(taskName: String, consumerClass: Class<*>?)
}
