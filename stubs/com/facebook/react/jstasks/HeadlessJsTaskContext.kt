/*
 * Stand-in for React Native's HeadlessJsTaskContext: the headless JS tasks of one React context.
 * No JavaScript runs here, so a started task is only kept under a new id until finishTask ends it
 * (the one task started here has no timeout).
 */
package com.facebook.react.jstasks

import com.facebook.react.bridge.ReactContext
import java.util.WeakHashMap

class HeadlessJsTaskContext private constructor() {
  private val activeTasks = LinkedHashMap<Int, HeadlessJsTaskConfig>()
  private var lastTaskId = 0

  @Synchronized
  fun startTask(taskConfig: HeadlessJsTaskConfig): Int {
    val taskId = ++lastTaskId
    activeTasks[taskId] = taskConfig
    return taskId
  }

  @Synchronized
  fun finishTask(taskId: Int) {
    activeTasks.remove(taskId)
  }

  @Synchronized
  fun hasActiveTasks(): Boolean = activeTasks.isNotEmpty()

  companion object {
    private val instances = WeakHashMap<ReactContext, HeadlessJsTaskContext>()

    @JvmStatic
    fun getInstance(context: ReactContext): HeadlessJsTaskContext =
      synchronized(instances) { instances.getOrPut(context) { HeadlessJsTaskContext() } }
  }
}
