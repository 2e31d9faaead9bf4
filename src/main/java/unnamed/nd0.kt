/*
 * Extras keyed by typed keys (c): b() is the map they are kept in, a reads the value for a key.
 * The object b holds no extras.
 */
package unnamed

abstract class nd0 {
  private val map: MutableMap<c<*>, Any?> = LinkedHashMap()

  fun b(): MutableMap<c<*>, Any?> = map

  abstract fun <T> a(key: c<T>): T?

  interface c<T>

  object b : nd0() {
    override fun <T> a(key: c<T>): T? = null
  }
}
