/*
 * Compose's Density: the screen density layouts measure with; TextFieldModifier only passes it on.
 */
package unnamed

class Density
