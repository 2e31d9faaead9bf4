/*
 * Compose UI's modifier node types, as far as the nodes here use them. Modifier2.Node is
 * Modifier.Node, the long-lived object behind a modifier element; pg2.c is the same type under
 * the name PainterNode uses, and the interfaces are the node kinds it implements.
 */
package unnamed

interface Modifier2 {
    abstract class Node
}

class pg2 private constructor() {
    /** Modifier.Node; O2 is shouldAutoInvalidate, true unless a node says otherwise. */
    abstract class c : Modifier2.Node() {
        open fun O2(): Boolean = true
    }
}

/** DrawModifierNode: K draws the node into the scope. */
interface DC0 {
    fun K(r: ContentDrawScope)
}

/** ObserverModifierNode: M0 runs when a value read inside [Qs2.a] changes. */
interface Ps2 {
    fun M0()
}

/** SemanticsModifierNode: a1 sets the node's semantics properties; S is whether it merges its descendants'. */
interface Fp3 {
    fun a1(up: Up3)

    fun S(): Boolean = false
}

/** SemanticsPropertyReceiver: where semantics properties are set, by name. */
interface Up3 {
    operator fun set(name: String, value: Any?)
}

/** Semantics properties: s0 sets the shape. */
object Rp3 {
    fun s0(receiver: Up3, shape: Shape) {
        receiver["Shape"] = shape
    }
}

/**
 * observeReads: runs [block] now. Compose also records the snapshot state it reads so that
 * [Ps2.M0] runs when one changes; nothing here is snapshot state, so there is nothing to record.
 */
object Qs2 {
    fun a(node: Ps2, block: () -> Unit) {
        block()
    }
}

/**
 * invalidateDraw: asks the layout holding the node to draw it again. No layout holds nodes here,
 * so nothing is waiting to be redrawn; the next [DC0.K] draws afresh.
 */
object EC0 {
    fun a(node: DC0) {
    }
}
