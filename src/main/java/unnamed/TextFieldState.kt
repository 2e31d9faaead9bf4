/*
 * Compose's TransformedTextFieldState: the text state a text field shows; TextFieldModifier only passes it on.
 */
package unnamed

class TextFieldState
