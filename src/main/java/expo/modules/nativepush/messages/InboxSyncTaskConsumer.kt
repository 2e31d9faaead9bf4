/*
 * Connects the task manager to native code for the inbox-sync task type. Each consumer the task
 * manager constructs joins a shared set, and dispatch runs the attached JavaScript routine on
 * every consumer in that set that has one. A consumer stays in the set from construction until
 * didUnregister, and it runs nothing until didRegister hands it a task.
 */
package expo.modules.nativepush.messages

import android.content.Context
import android.os.Bundle
import expo.modules.interfaces.taskManager.TaskConsumer
import expo.modules.interfaces.taskManager.TaskConsumerInterface
import expo.modules.interfaces.taskManager.TaskInterface
import expo.modules.interfaces.taskManager.TaskManagerUtilsInterface

/**
 * A registered inbox-sync task. Dispatching here asks the JavaScript routine
 * registered for it to run with the given task data.
 */
class InboxSyncTaskConsumer(
    context: Context,
    taskManagerUtils: TaskManagerUtilsInterface
) : TaskConsumer(context, taskManagerUtils), TaskConsumerInterface {
  override fun taskType(): String = "native-push-inbox-sync"

  private var task: TaskInterface? = null

  /**
   * Does nothing while no task is attached, that is before didRegister runs or after
   * didUnregister.
   */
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

  init {
    add(this)
  }

  companion object {
    private fun add(consumer: InboxSyncTaskConsumer): Boolean =
      synchronized(consumers) { consumers.add(consumer) }

    private fun remove(consumer: InboxSyncTaskConsumer): Boolean =
      synchronized(consumers) { consumers.remove(consumer) }

    /** Asks the registered inbox-sync routine to run; false means none is registered. */
    fun dispatch(bundle: Bundle): Boolean {
      // The set is copied under the lock and the copy is run outside it, so a task can add or
      // remove consumers without blocking on the set. The result is true whenever the copy held at
      // least one consumer with a task attached.
      val snapshot: List<InboxSyncTaskConsumer>
      synchronized(consumers) {
        snapshot = consumers.filter { it.task != null }
      }
      snapshot.forEach { it.execute(bundle) }
      return snapshot.isNotEmpty()
    }

    private val consumers = mutableSetOf<InboxSyncTaskConsumer>()
  }
}
