/*
 * Keys as KeyEvents.key gives them: equal tells whether two keys are the same; Codes names Tab,
 * D-pad down and D-pad up.
 */
package unnamed

import android.view.KeyEvent

object Keys {
  fun equal(first: Long, second: Long): Boolean = first == second

  object Codes {
    fun tab(): Long = KeyEvent.KEYCODE_TAB.toLong()

    fun directionDown(): Long = KeyEvent.KEYCODE_DPAD_DOWN.toLong()

    fun directionUp(): Long = KeyEvent.KEYCODE_DPAD_UP.toLong()
  }
}
