/*
 * Moves focus: l moves it in the given direction and tells whether it moved.
 */
package unnamed

interface d01 {
  fun l(direction: PZ0): Boolean
}
