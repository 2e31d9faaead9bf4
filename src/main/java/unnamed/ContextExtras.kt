/*
 * Extras map over CreationExtras: construction copies the entries into map, set adds more, and
 * get reads them back with an unchecked cast.
 */
package unnamed

class ContextExtras(initialExtras: Map<CreationExtras.Key<*>, Any?>) : CreationExtras() {

    init {
        map.putAll(initialExtras)
    }

    fun <T> set(key: CreationExtras.Key<T>, value: T) {
        map.put(key, value)
    }

    @JvmOverloads
    constructor(initialExtras: CreationExtras = CreationExtras.Empty) : this(initialExtras.map)

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: CreationExtras.Key<T>): T? = map.get(key) as T?
}
