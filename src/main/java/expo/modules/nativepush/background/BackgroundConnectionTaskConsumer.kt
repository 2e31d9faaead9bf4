/*
 * Keeps a process-wide registry of consumer instances: each one adds itself on construction and
 * removes itself when its task is unregistered. Expo's task manager attaches the task through
 * didRegister, and dispatchToAll runs every attached task with the given bundle. A consumer whose
 * task is still null is skipped but still counts toward dispatchToAll's result.
 */
package expo.modules.nativepush.background

import android.content.Context
import android.os.Bundle
import expo.modules.interfaces.taskManager.TaskConsumer
import expo.modules.interfaces.taskManager.TaskConsumerInterface
import expo.modules.interfaces.taskManager.TaskInterface
import expo.modules.interfaces.taskManager.TaskManagerUtilsInterface

/**
 * Task consumer for the background connection task type. Every live
 * instance is tracked so that [BackgroundConnectionService] can run the
 * registered tasks through [dispatchToAll].
 */
internal class BackgroundConnectionTaskConsumer(
  context: Context,
  taskManagerUtils: TaskManagerUtilsInterface,
) : TaskConsumer(context, taskManagerUtils), TaskConsumerInterface {

  private var task: TaskInterface? = null

  init {
    add(this)
  }

  private fun execute(bundle: Bundle) {
    task?.execute(bundle, null)
  }

  override fun didRegister(task: TaskInterface) {
    this.task = task
  }

  override fun didUnregister() {
    remove(this)
    task = null
  }

  override fun taskType(): String {
    return "native-push-background-connection"
  }

  companion object {

    /** Every live consumer instance. */
    private val consumers = LinkedHashSet<BackgroundConnectionTaskConsumer>()

    private fun add(consumer: BackgroundConnectionTaskConsumer): Boolean {
      return synchronized(consumers) { consumers.add(consumer) }
    }

    private fun remove(consumer: BackgroundConnectionTaskConsumer): Boolean {
      return synchronized(consumers) { consumers.remove(consumer) }
    }

    /**
     * Runs the task of every live consumer with [bundle]. Returns whether
     * any consumer existed.
     */
    fun dispatchToAll(bundle: Bundle): Boolean {
      // The set is copied under the lock and the tasks run outside it, so a task that adds or
      // removes consumers while running does not disturb the iteration.
      val targets = synchronized(consumers) { consumers.toList() }

      for (consumer in targets) {
        consumer.execute(bundle)
      }

      return targets.isNotEmpty()
    }
  }
}
