/*
 * Compose's ModifierNodeElement: a modifier element that creates its node once and updates the
 * existing node when a new, unequal element takes its place.
 */
package unnamed

abstract class ModifierNodeElement<N> {
    abstract fun create(): N

    abstract fun update(node: N)
}
