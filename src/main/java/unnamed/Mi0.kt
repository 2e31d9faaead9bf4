/*
 * Key predicates for clickable elements: q2 holds when a confirm key (Enter, numpad Enter, D-pad
 * centre) goes down, r2 when it comes up.
 */
package unnamed

import android.view.KeyEvent

object Mi0 {
  fun q2(event: KeyEvent): Boolean = event.action == KeyEvent.ACTION_DOWN && isConfirmKey(event)

  fun r2(event: KeyEvent): Boolean = event.action == KeyEvent.ACTION_UP && isConfirmKey(event)

  private fun isConfirmKey(event: KeyEvent): Boolean =
    when (event.keyCode) {
      KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> true
      else -> false
    }
}
