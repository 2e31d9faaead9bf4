/*
 * Maps a key event to one of two controller.moveFocus calls and returns true only when one of them
 * ran.
 */
package unnamed

import android.view.KeyEvent

private class SelectKeyHandler(
  private val controller: FocusManager
) : Function1<UiKeyEvent,Boolean> {

  override fun invoke(
    event: UiKeyEvent
  ): Boolean {
    return handleKey(event.nativeKeyEvent)
  }

  fun handleKey(
    event: KeyEvent
  ): Boolean {
    val keyCode = KeyEvents.key(event)
    // Tab reaches this first branch only when Shift is held for the event; otherwise it falls to the
    // second branch.
    return if (Keys.equal(keyCode, Keys.Codes.directionUp()) || (KeyEvents.isShiftPressed(event) && Keys.equal(KeyEvents.key(event), Keys.Codes.tab()))) {
      controller.moveFocus(FocusDirection.previous())
      true
    } else if (Keys.equal(KeyEvents.key(event), Keys.Codes.directionDown()) || Keys.equal(KeyEvents.key(event), Keys.Codes.tab())) {
      controller.moveFocus(FocusDirection.next())
      true
    } else {
      false
    }
  }
}
