/*
 * Reads a key event: a gives its key, g whether Shift was held.
 */
package unnamed

import android.view.KeyEvent

object vC1 {
  fun a(event: KeyEvent): Long = event.keyCode.toLong()

  fun g(event: KeyEvent): Boolean = event.isShiftPressed
}
