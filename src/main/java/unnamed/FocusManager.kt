/*
 * Moves focus: moveFocus moves it in the given direction and tells whether it moved.
 */
package unnamed

interface FocusManager {
  fun moveFocus(direction: FocusDirection): Boolean
}
