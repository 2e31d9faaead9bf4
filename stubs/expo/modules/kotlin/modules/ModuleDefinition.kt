/*
 * Stand-in for expo-modules-core's module definition DSL: Name, Events, OnCreate, OnDestroy,
 * Function (up to two arguments) and AsyncFunction (one, three or four arguments, as the modules
 * declare them; a trailing Promise argument takes the caller's promise).
 */
package expo.modules.kotlin.modules

import expo.modules.kotlin.functions.AsyncFunctionComponent
import expo.modules.kotlin.functions.SyncFunctionComponent
import expo.modules.kotlin.types.AnyType
import kotlin.reflect.typeOf

class ModuleDefinitionData(
  val name: String,
  val syncFunctions: Map<String, SyncFunctionComponent>,
  val asyncFunctions: Map<String, AsyncFunctionComponent>,
  val onCreate: List<() -> Unit>,
  val onDestroy: List<() -> Unit>
)

@Suppress("FunctionName")
inline fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
  ModuleDefinitionBuilder(this).apply(block).buildModule()

@Suppress("FunctionName")
class ModuleDefinitionBuilder(module: Module) {
  private var name: String = module.javaClass.simpleName
  private val onCreate = mutableListOf<() -> Unit>()
  private val onDestroy = mutableListOf<() -> Unit>()

  @PublishedApi
  internal val syncFunctions = linkedMapOf<String, SyncFunctionComponent>()

  @PublishedApi
  internal val asyncFunctions = linkedMapOf<String, AsyncFunctionComponent>()

  fun Name(name: String) {
    this.name = name
  }

  /** Names the events the module sends; every sent event goes to the listeners, so none is kept. */
  fun Events(vararg names: String) {
  }

  fun OnCreate(body: () -> Unit) {
    onCreate += body
  }

  fun OnDestroy(body: () -> Unit) {
    onDestroy += body
  }

  fun buildModule() = ModuleDefinitionData(name, syncFunctions, asyncFunctions, onCreate, onDestroy)

  @PublishedApi
  internal fun sync(name: String, types: Array<AnyType>, body: (Array<out Any?>) -> Any?) =
    SyncFunctionComponent(name, types, body).also { syncFunctions[name] = it }

  @PublishedApi
  internal fun async(name: String, types: Array<AnyType>, body: (Array<out Any?>) -> Any?) =
    AsyncFunctionComponent(name, types, body).also { asyncFunctions[name] = it }

  fun Function(name: String, body: () -> Any?) = sync(name, arrayOf()) { body() }

  inline fun <reified R, reified P0> Function(name: String, crossinline body: (P0) -> R) =
    sync(name, arrayOf(AnyType(typeOf<P0>()))) { body(it[0] as P0) }

  /**
   * Function here takes at most two arguments, unlike expo-modules-core, whose Function overloads
   * take many more.
   */
  inline fun <reified R, reified P0, reified P1> Function(name: String, crossinline body: (P0, P1) -> R) =
    sync(name, arrayOf(AnyType(typeOf<P0>()), AnyType(typeOf<P1>()))) { body(it[0] as P0, it[1] as P1) }

  inline fun <reified R, reified P0> AsyncFunction(name: String, crossinline body: (P0) -> R) =
    async(name, arrayOf(AnyType(typeOf<P0>()))) { body(it[0] as P0) }

  inline fun <reified R, reified P0, reified P1, reified P2> AsyncFunction(
    name: String,
    crossinline body: (P0, P1, P2) -> R
  ) = async(name, arrayOf(AnyType(typeOf<P0>()), AnyType(typeOf<P1>()), AnyType(typeOf<P2>()))) {
    body(it[0] as P0, it[1] as P1, it[2] as P2)
  }

  inline fun <reified R, reified P0, reified P1, reified P2, reified P3> AsyncFunction(
    name: String,
    crossinline body: (P0, P1, P2, P3) -> R
  ) = async(
    name,
    arrayOf(AnyType(typeOf<P0>()), AnyType(typeOf<P1>()), AnyType(typeOf<P2>()), AnyType(typeOf<P3>()))
  ) { body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3) }
}
