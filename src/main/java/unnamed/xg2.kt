/*
 * ModifierNodeElement under short member names: b creates the node and c updates it. create and
 * update hand on to them.
 */
package unnamed

abstract class xg2<N> : ModifierNodeElement<N>() {
    abstract fun b(): N

    abstract fun c(node: N)

    final override fun create(): N = b()

    final override fun update(node: N) = c(node)
}
