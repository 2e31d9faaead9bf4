/*
 * Stand-in for expo-task-manager's TaskInterface: a registered task; execute runs its JavaScript side.
 */
package expo.modules.interfaces.taskManager

import android.os.Bundle

interface TaskInterface {
  fun execute(data: Bundle?, error: Error?)
}
