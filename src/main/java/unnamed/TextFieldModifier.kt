/*
 * Packages a text field's layout state, text state, style, single-line flag, optional layout
 * callback and keyboard options as a Compose modifier element. create builds a TextFieldNode from
 * these values once. When the element is replaced, update pushes the same six values, in
 * constructor order, into the existing node.
 */
package unnamed

class TextFieldModifier(
    private val textLayoutState: TextLayoutState,
    private val textFieldState: TextFieldState,
    private val textStyle: TextStyle,
    private val singleLine: Boolean,
    private val onTextLayout: Function2<Density, () -> TextLayoutResult?, Unit>?,
    private val keyboardOptions: KeyboardOptions,
) : ModifierNodeElement<TextFieldNode>() {
    override fun update(node: TextFieldNode) {
        node.update(
            textLayoutState,
            textFieldState,
            textStyle,
            singleLine,
            onTextLayout,
            keyboardOptions,
        )
    }

    override fun create(): TextFieldNode = TextFieldNode(
        textLayoutState,
        textFieldState,
        textStyle,
        singleLine,
        onTextLayout,
        keyboardOptions,
    )

    /**
     * Compose compares the new element with the previous one to decide whether to call update. A
     * new callback instance makes the elements unequal, even when every other value matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldModifier) return false
        if (singleLine != other.singleLine) return false
        if (textLayoutState != other.textLayoutState) return false
        if (textFieldState != other.textFieldState) return false
        if (textStyle != other.textStyle) return false
        // callbacks are compared by identity
        if (onTextLayout !== other.onTextLayout) return false
        if (keyboardOptions != other.keyboardOptions) return false
        return true
    }

    /**
     * Hashes the same fields equals checks, using the usual 31 multiplier and 0 for a null
     * callback, so equal elements always hash alike.
     */
    override fun hashCode(): Int {
        var result = singleLine.hashCode()
        result = 31 * result + textLayoutState.hashCode()
        result = 31 * result + textFieldState.hashCode()
        result = 31 * result + textStyle.hashCode()
        result = 31 * result + (onTextLayout?.hashCode() ?: 0)
        result = 31 * result + keyboardOptions.hashCode()
        return result
    }
}
