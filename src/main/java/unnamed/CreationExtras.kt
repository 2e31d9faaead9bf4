/*
 * Extras keyed by typed keys (Key): map is the map they are kept in, get reads the value for a
 * key. The object Empty holds no extras.
 */
package unnamed

abstract class CreationExtras {
  val map: MutableMap<Key<*>, Any?> = LinkedHashMap()

  abstract operator fun <T> get(key: Key<T>): T?

  interface Key<T>

  object Empty : CreationExtras() {
    override fun <T> get(key: Key<T>): T? = null
  }
}
