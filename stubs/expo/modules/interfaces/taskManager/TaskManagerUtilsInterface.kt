/*
 * Stand-in for expo-task-manager's TaskManagerUtilsInterface, the helper a consumer is built with.
 * The consumers here use none of its members.
 */
package expo.modules.interfaces.taskManager

interface TaskManagerUtilsInterface
