/*
 * Keys as vC1.a gives them: P tells whether two keys are the same; a names Tab (J), D-pad down (j)
 * and D-pad up (m).
 */
package unnamed

import android.view.KeyEvent

object jC1 {
  fun P(first: Long, second: Long): Boolean = first == second

  object a {
    fun J(): Long = KeyEvent.KEYCODE_TAB.toLong()

    fun j(): Long = KeyEvent.KEYCODE_DPAD_DOWN.toLong()

    fun m(): Long = KeyEvent.KEYCODE_DPAD_UP.toLong()
  }
}
