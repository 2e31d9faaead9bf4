/*
 * Stand-in for expo-task-manager's TaskConsumerInterface: what the task service calls on a consumer.
 */
package expo.modules.interfaces.taskManager

interface TaskConsumerInterface {
  fun taskType(): String

  fun didRegister(task: TaskInterface)

  fun didUnregister()
}
