/*
 * Stand-in for expo-task-manager's TaskConsumer: the base class of consumers, which the task service
 * builds by reflection with (Context, TaskManagerUtilsInterface).
 */
package expo.modules.interfaces.taskManager

import android.content.Context

abstract class TaskConsumer(context: Context, taskManagerUtils: TaskManagerUtilsInterface) : TaskConsumerInterface
