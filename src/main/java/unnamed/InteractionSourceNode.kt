/*
 * The node InteractionSourceElement creates (Compose's HoverableNode): it keeps the interaction
 * source it reports to, which update replaces.
 */
package unnamed

class InteractionSourceNode(
    private var interactionSource: MutableInteractionSource
) : Modifier.Node() {
    fun setInteractionSource(interactionSource: MutableInteractionSource) {
        this.interactionSource = interactionSource
    }
}
