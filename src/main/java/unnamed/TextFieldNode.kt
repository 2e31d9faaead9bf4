/*
 * Compose's TextFieldTextLayoutModifierNode as TextFieldModifier sees it: the node keeps the six
 * values it was made with, and update replaces them.
 */
package unnamed

class TextFieldNode(
    private var textLayoutState: TextLayoutState,
    private var textFieldState: TextFieldState,
    private var textStyle: TextStyle,
    private var singleLine: Boolean,
    private var onTextLayout: ((Density, () -> TextLayoutResult?) -> Unit)?,
    private var keyboardOptions: KeyboardOptions,
) {
    fun update(
        textLayoutState: TextLayoutState,
        textFieldState: TextFieldState,
        textStyle: TextStyle,
        singleLine: Boolean,
        onTextLayout: ((Density, () -> TextLayoutResult?) -> Unit)?,
        keyboardOptions: KeyboardOptions,
    ) {
        this.textLayoutState = textLayoutState
        this.textFieldState = textFieldState
        this.textStyle = textStyle
        this.singleLine = singleLine
        this.onTextLayout = onTextLayout
        this.keyboardOptions = keyboardOptions
    }
}
