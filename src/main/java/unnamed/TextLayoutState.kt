/*
 * Compose's TextLayoutState: the layout state of a text field; TextFieldModifier only passes it on.
 */
package unnamed

class TextLayoutState
