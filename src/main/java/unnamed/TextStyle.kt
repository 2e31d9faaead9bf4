/*
 * Compose's TextStyle: how text is drawn; TextFieldModifier only passes it on.
 */
package unnamed

class TextStyle
