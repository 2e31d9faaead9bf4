/*
 * A key event as the UI toolkit hands it to key handlers; nativeKeyEvent is the platform
 * event inside.
 */
package unnamed

import android.view.KeyEvent

class UiKeyEvent(
  val nativeKeyEvent: KeyEvent
)
