/*
 * Compose's KeyboardOptions: what the software keyboard offers; TextFieldModifier only passes it on.
 */
package unnamed

class KeyboardOptions
