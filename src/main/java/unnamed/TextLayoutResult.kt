/*
 * Compose's TextLayoutResult: the outcome of laying out text; TextFieldModifier only passes it on.
 */
package unnamed

class TextLayoutResult
