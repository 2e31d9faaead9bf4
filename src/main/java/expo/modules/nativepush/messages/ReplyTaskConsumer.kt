/*
 * Connects native code to the JavaScript reply task. Consumers join a shared set when they are
 * constructed, and dispatch sends the reply bundle to each one that has a task attached and
 * reports whether there was any. ReplyDeliveryService uses that result to decide whether to wait
 * for the reply or leave it queued.
 */
package expo.modules.nativepush.messages

import android.content.Context
import android.os.Bundle
import expo.modules.interfaces.taskManager.TaskConsumer
import expo.modules.interfaces.taskManager.TaskConsumerInterface
import expo.modules.interfaces.taskManager.TaskInterface
import expo.modules.interfaces.taskManager.TaskManagerUtilsInterface

/**
 * A registered reply task. The reply data is handed over in the task data, so
 * JavaScript needs nothing but the task registration.
 */
class ReplyTaskConsumer(
  context: Context,
  taskManagerUtils: TaskManagerUtilsInterface
) : TaskConsumer(context, taskManagerUtils), TaskConsumerInterface {
  override fun taskType(): String = "native-push-reply"

  private var task: TaskInterface? = null

  private fun execute(bundle: Bundle) {
    // Does nothing until didRegister has attached a task, and again after didUnregister.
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
    private fun add(consumer: ReplyTaskConsumer): Boolean =
      synchronized(consumers) { consumers.add(consumer) }

    private fun remove(consumer: ReplyTaskConsumer): Boolean =
      synchronized(consumers) { consumers.remove(consumer) }

    /** Asks the registered reply routine to run; false means none is registered. */
    fun dispatch(bundle: Bundle): Boolean {
      val snapshot: List<ReplyTaskConsumer>
      synchronized(consumers) {
        snapshot = consumers.filter { it.task != null }
      }
      snapshot.forEach { it.execute(bundle) }
      return snapshot.isNotEmpty()
    }

    /**
     * Built on first use of the companion, which a constructor's add triggers, so the set exists
     * before any consumer is added.
     */
    private val consumers = mutableSetOf<ReplyTaskConsumer>()
  }
}
