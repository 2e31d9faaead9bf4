/*
 * Reads a key event: key gives its key, isShiftPressed whether Shift was held.
 */
package unnamed

import android.view.KeyEvent

object KeyEvents {
  fun key(event: KeyEvent): Long = event.keyCode.toLong()

  fun isShiftPressed(event: KeyEvent): Boolean = event.isShiftPressed
}
