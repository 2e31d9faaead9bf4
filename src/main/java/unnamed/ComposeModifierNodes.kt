/*
 * Compose UI's modifier node types, as far as the nodes here use them. Modifier.Node is the
 * long-lived object behind a modifier element, and the interfaces are the node kinds PainterNode
 * implements.
 */
package unnamed

interface Modifier {
    /** Modifier.Node; shouldAutoInvalidate is true unless a node says otherwise. */
    abstract class Node {
        open fun shouldAutoInvalidate(): Boolean = true
    }
}

/** DrawModifierNode: draw draws the node into the scope. */
interface DrawModifierNode {
    fun draw(r: ContentDrawScope)
}

/** ObserverModifierNode: onObservedReadsChanged runs when a value read inside [ObserverModifierNodes.observeReads] changes. */
interface ObserverModifierNode {
    fun onObservedReadsChanged()
}

/** SemanticsModifierNode: applySemantics sets the node's semantics properties; shouldMergeDescendantSemantics is whether it merges its descendants'. */
interface SemanticsModifierNode {
    fun applySemantics(up: SemanticsPropertyReceiver)

    fun shouldMergeDescendantSemantics(): Boolean = false
}

/** SemanticsPropertyReceiver: where semantics properties are set, by name. */
interface SemanticsPropertyReceiver {
    operator fun set(name: String, value: Any?)
}

/** Semantics properties: setShape sets the shape. */
object SemanticsProperties {
    fun setShape(receiver: SemanticsPropertyReceiver, shape: Shape) {
        receiver["Shape"] = shape
    }
}

/**
 * observeReads: runs [block] now. Compose also records the snapshot state it reads so that
 * [ObserverModifierNode.onObservedReadsChanged] runs when one changes; nothing here is snapshot
 * state, so there is nothing to record.
 */
object ObserverModifierNodes {
    fun observeReads(node: ObserverModifierNode, block: () -> Unit) {
        block()
    }
}

/**
 * invalidateDraw: asks the layout holding the node to draw it again. No layout holds nodes here,
 * so nothing is waiting to be redrawn; the next [DrawModifierNode.draw] draws afresh.
 */
object DrawModifierNodes {
    fun invalidateDraw(node: DrawModifierNode) {
    }
}
