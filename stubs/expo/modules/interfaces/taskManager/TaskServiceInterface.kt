/*
 * Stand-in for expo-task-manager's TaskServiceInterface: the process-wide service that keeps the
 * registered tasks and their consumers.
 */
package expo.modules.interfaces.taskManager

interface TaskServiceInterface
