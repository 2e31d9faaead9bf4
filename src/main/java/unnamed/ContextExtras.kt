/*
 * Extras map over nd0: construction copies the entries into b(), set adds more, and a reads them
 * back with an unchecked cast.
 */
package unnamed

class ContextExtras(initialExtras: Map<nd0.c<*>, Any?>) : nd0() {

    init {
        b().putAll(initialExtras)
    }

    fun <T> set(key: nd0.c<T>, value: T) {
        b().put(key, value)
    }

    @JvmOverloads
    constructor(initialExtras: nd0 = nd0.b) : this(initialExtras.b())

    @Suppress("UNCHECKED_CAST")
    override fun <T> a(key: nd0.c<T>): T? = b().get(key) as T?
}
