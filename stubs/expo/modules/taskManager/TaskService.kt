/*
 * Stand-in for expo-task-manager's TaskService: keeps the registered tasks of the process, builds each
 * task's consumer by reflection with (Context, TaskManagerUtilsInterface), hands it the task through
 * didRegister, and remembers the registrations in SharedPreferences so a later process (a push that
 * starts the app in the background) gets the same consumers back when the service is first loaded.
 */
package expo.modules.taskManager

import android.content.Context
import android.os.Bundle
import expo.modules.interfaces.taskManager.TaskConsumerInterface
import expo.modules.interfaces.taskManager.TaskInterface
import expo.modules.interfaces.taskManager.TaskManagerUtilsInterface
import expo.modules.interfaces.taskManager.TaskServiceInterface
import org.json.JSONObject

class TaskService private constructor(private val context: Context) : TaskServiceInterface {
  private val utils = TaskManagerUtils()
  private val tasks = LinkedHashMap<String, Task>()
  private val prefs = context.getSharedPreferences("expo.modules.taskManager.TaskService", Context.MODE_PRIVATE)

  init {
    val saved = JSONObject(prefs.getString(KEY_TASKS, null) ?: "{}")
    for (name in saved.keys()) {
      // A consumer class that no longer loads is skipped.
      runCatching { addTask(name, Class.forName(saved.getString(name))) }
    }
  }

  fun registerTask(taskName: String, consumerClass: Class<*>) {
    synchronized(tasks) {
      val current = tasks[taskName]
      if (current != null && current.consumer.javaClass == consumerClass) return
      current?.consumer?.didUnregister()
      addTask(taskName, consumerClass)
      save()
    }
  }

  fun unregisterTask(taskName: String, consumerClass: Class<*>?) {
    synchronized(tasks) {
      val current = tasks[taskName] ?: return
      if (consumerClass != null && current.consumer.javaClass != consumerClass) return
      tasks.remove(taskName)
      current.consumer.didUnregister()
      save()
    }
  }

  private fun addTask(taskName: String, consumerClass: Class<*>) {
    val consumer = consumerClass.getDeclaredConstructor(Context::class.java, TaskManagerUtilsInterface::class.java)
      .apply { isAccessible = true }
      .newInstance(context, utils) as TaskConsumerInterface
    val task = Task(taskName, consumer)
    tasks[taskName] = task
    consumer.didRegister(task)
  }

  private fun save() {
    val saved = JSONObject()
    tasks.forEach { (name, task) -> saved.put(name, task.consumer.javaClass.name) }
    prefs.edit().putString(KEY_TASKS, saved.toString()).apply()
  }

  /** A registered task: executing it runs the JavaScript function defined for its name. */
  class Task(val name: String, val consumer: TaskConsumerInterface) : TaskInterface {
    override fun execute(data: Bundle?, error: Error?) {
      TaskManager.executeTask(name, data, error)
    }
  }

  companion object {
    private const val KEY_TASKS = "tasks"
    private var instance: TaskService? = null

    @JvmStatic
    fun getInstance(context: Context): TaskService {
      val application = context.applicationContext ?: context
      return synchronized(this) {
        instance?.takeIf { it.context === application } ?: TaskService(application).also { instance = it }
      }
    }
  }
}
