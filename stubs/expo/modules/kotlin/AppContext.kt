/*
 * Stand-in for expo-modules-core's AppContext, which here is also the bridge JavaScript would be:
 * it builds the app's Expo modules from expo.modules.ExpoModulesPackageList (found by name, as
 * Expo does), runs their OnCreate, lets a caller call a module function by its JS name, and hands
 * the events modules send to whoever listens.
 */
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.view.View
import com.facebook.react.bridge.ReactContext
import expo.modules.expoPackages
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class AppContext(reactContext: ReactContext) {
  fun interface EventListener {
    fun onEvent(moduleName: String, eventName: String, body: Map<String, Any?>?)
  }

  private val reactContextHolder = WeakReference(reactContext)
  private val modules = linkedMapOf<String, Pair<Module, ModuleDefinitionData>>()
  private val listeners = mutableListOf<EventListener>()

  val reactContext: Context?
    get() = reactContextHolder.get()

  val currentActivity: Activity?
    get() = reactContextHolder.get()?.currentActivity

  val mainQueue: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

  val moduleNames: Set<String>
    get() = modules.keys

  @PublishedApi
  internal val internalModules = expoPackages().flatMap { it.createInternalModules(reactContext) }

  inline fun <reified T> legacyModule(): T? = internalModules.firstOrNull { it is T } as T?

  init {
    val list = Class.forName("expo.modules.ExpoModulesPackageList").getMethod("getModulesList").invoke(null)
    for (type in list as List<*>) {
      val module = (type as Class<*>).getDeclaredConstructor().newInstance() as Module
      val definition = module.attach(this)
      modules[definition.name] = module to definition
    }
    modules.values.forEach { (_, definition) -> definition.onCreate.forEach { it() } }
  }

  /** The view with this tag (the React tag, which is the view's id here) in the current activity. */
  fun <T : View> findView(viewTag: Int): T? = currentActivity?.window?.decorView?.findViewById(viewTag)

  fun module(name: String): Module? = modules[name]?.first

  fun addEventListener(listener: EventListener) {
    listeners += listener
  }

  internal fun emit(moduleName: String, eventName: String, body: Map<String, Any?>?) {
    listeners.toList().forEach { it.onEvent(moduleName, eventName, body) }
  }

  /** Calls a synchronous Function as JavaScript would and returns its result. */
  fun callFunction(moduleName: String, functionName: String, vararg args: Any?): Any? {
    val function = definitionOf(moduleName).syncFunctions[functionName]
      ?: throw CodedException("ERR_FUNCTION_NOT_FOUND", "$moduleName.$functionName is not a Function", null)
    return function.call(arrayOf(*args), this)
  }

  /** Calls an AsyncFunction as JavaScript would; the returned promise settles when the module settles it. */
  fun callAsyncFunction(moduleName: String, functionName: String, vararg args: Any?): PromiseResult {
    val function = definitionOf(moduleName).asyncFunctions[functionName]
      ?: throw CodedException("ERR_FUNCTION_NOT_FOUND", "$moduleName.$functionName is not an AsyncFunction", null)
    return PromiseResult().also { function.call(arrayOf(*args), it, this) }
  }

  private fun definitionOf(moduleName: String) =
    modules[moduleName]?.second
      ?: throw CodedException("ERR_MODULE_NOT_FOUND", "No module named $moduleName", null)

  fun onDestroy() {
    modules.values.forEach { (_, definition) -> definition.onDestroy.forEach { it() } }
    mainQueue.cancel()
  }

  /** The JavaScript side of a promise: it records how the module settled it. */
  class PromiseResult : Promise {
    private val settled = CountDownLatch(1)

    @Volatile
    var value: Any? = null
      private set

    @Volatile
    var errorCode: String? = null
      private set

    @Volatile
    var errorMessage: String? = null
      private set

    val isSettled: Boolean
      get() = settled.count == 0L

    override fun resolve(value: Any?) {
      if (isSettled) return
      this.value = value
      settled.countDown()
    }

    override fun reject(code: String, message: String?, cause: Throwable?) {
      if (isSettled) return
      errorCode = code
      errorMessage = message
      settled.countDown()
    }

    /** Waits for a promise that a background thread settles; true once it is settled. */
    fun await(timeoutMs: Long): Boolean = settled.await(timeoutMs, TimeUnit.MILLISECONDS)
  }
}
