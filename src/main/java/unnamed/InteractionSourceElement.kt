/*
 * Modifier element that builds an InteractionSourceNode for a MutableInteractionSource. Equality
 * and hashing depend only on that source, so a new element with an equal source counts as
 * unchanged, while a different one is passed to update on the existing node.
 */
package unnamed

/**
 * Element that creates an [InteractionSourceNode] with given [MutableInteractionSource]
 */
internal class InteractionSourceElement(
    private val interactionSource: MutableInteractionSource
) : ModifierNodeElement<InteractionSourceNode>() {
    override fun create(): InteractionSourceNode {
        return InteractionSourceNode(interactionSource)
    }

    override fun update(node: InteractionSourceNode) {
        node.setInteractionSource(interactionSource)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionSourceElement) return false

        if (other.interactionSource != interactionSource) return false

        return true
    }

    override fun hashCode(): Int {
        return interactionSource.hashCode() * 31
    }
}
