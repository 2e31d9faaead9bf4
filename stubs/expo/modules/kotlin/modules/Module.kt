/*
 * Stand-in for expo-modules-core's Module: a native module that JavaScript reaches by the name its
 * definition gives; sendEvent hands an event to the listeners of the AppContext.
 */
package expo.modules.kotlin.modules

import android.os.Bundle
import expo.modules.kotlin.AppContext

abstract class Module {
  private var _appContext: AppContext? = null

  val appContext: AppContext
    get() = requireNotNull(_appContext) { "The module is not attached to an AppContext" }

  internal lateinit var moduleName: String

  abstract fun definition(): ModuleDefinitionData

  internal fun attach(appContext: AppContext): ModuleDefinitionData {
    _appContext = appContext
    return definition().also { moduleName = it.name }
  }

  fun sendEvent(name: String, body: Map<String, Any?>? = null) {
    _appContext?.emit(moduleName, name, body)
  }

  fun sendEvent(name: String, body: Bundle?) {
    sendEvent(name, body?.let { bundle -> bundle.keySet().associateWith { bundle.get(it) } })
  }
}
