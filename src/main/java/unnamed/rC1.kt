/*
 * A key event as the UI toolkit hands it to key handlers; f() is the platform event inside.
 */
package unnamed

import android.view.KeyEvent

class rC1(
  private val nativeKeyEvent: KeyEvent
) {
  fun f(): KeyEvent = nativeKeyEvent
}
