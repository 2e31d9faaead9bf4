/*
 * Lets native code run the JavaScript read task. Each consumer the task manager creates joins a
 * shared set for its lifetime, and dispatch passes the read bundle to every consumer in that set
 * that didRegister has attached a task to.
 */
package expo.modules.nativepush.messages

import android.content.Context
import android.os.Bundle
import expo.modules.interfaces.taskManager.TaskConsumer
import expo.modules.interfaces.taskManager.TaskConsumerInterface
import expo.modules.interfaces.taskManager.TaskInterface
import expo.modules.interfaces.taskManager.TaskManagerUtilsInterface

/**
 * A registered read task. The read data is handed over in the task data, so
 * JavaScript needs nothing but the task registration.
 */
class ReadTaskConsumer(
  context: Context,
  taskManagerUtils: TaskManagerUtilsInterface
) : TaskConsumer(context, taskManagerUtils), TaskConsumerInterface {
  override fun taskType(): String = "native-push-read"

  private var task: TaskInterface? = null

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
    private fun add(consumer: ReadTaskConsumer): Boolean =
      synchronized(consumers) { consumers.add(consumer) }

    private fun remove(consumer: ReadTaskConsumer): Boolean =
      synchronized(consumers) { consumers.remove(consumer) }

    /** Asks the registered read routine to run; false means none is registered. */
    fun dispatch(bundle: Bundle): Boolean {
      val snapshot: List<ReadTaskConsumer>
      synchronized(consumers) {
        snapshot = consumers.filter { it.task != null }
      }
      // Tasks run on a copy outside the lock, so a task that registers or unregisters a consumer
      // does not change the loop it runs in.
      snapshot.forEach { it.execute(bundle) }
      return snapshot.isNotEmpty()
    }

    private val consumers = mutableSetOf<ReadTaskConsumer>()
  }
}
