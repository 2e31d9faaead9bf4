/*
 * Stand-in for React Native's HeadlessJsTaskContext: the headless JS tasks of one React context.
 * No JavaScript runs here, so starting a task only hands out a new id, and finishing it has nothing
 * to end.
 */
package com.facebook.react.jstasks

import com.facebook.react.bridge.ReactContext
import java.util.WeakHashMap

class HeadlessJsTaskContext private constructor() {
  private var lastTaskId = 0

  @Synchronized
  fun startTask(taskConfig: HeadlessJsTaskConfig): Int = ++lastTaskId

  fun finishTask(taskId: Int) {}

  companion object {
    private val instances = WeakHashMap<ReactContext, HeadlessJsTaskContext>()

    @JvmStatic
    fun getInstance(context: ReactContext): HeadlessJsTaskContext =
      synchronized(instances) { instances.getOrPut(context) { HeadlessJsTaskContext() } }
  }
}
