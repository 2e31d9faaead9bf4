/*
 * Key predicates for clickable elements: isPressed holds when a confirm key (Enter, numpad Enter,
 * D-pad centre) goes down, isReleased when it comes up.
 */
package unnamed

import android.view.KeyEvent

object ConfirmKeys {
  fun isPressed(event: KeyEvent): Boolean = event.action == KeyEvent.ACTION_DOWN && isConfirmKey(event)

  fun isReleased(event: KeyEvent): Boolean = event.action == KeyEvent.ACTION_UP && isConfirmKey(event)

  private fun isConfirmKey(event: KeyEvent): Boolean =
    when (event.keyCode) {
      KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> true
      else -> false
    }
}
