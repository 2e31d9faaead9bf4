/*
 * Runs the primary action when ConfirmKeys.isPressed matches the event, otherwise the secondary
 * action when ConfirmKeys.isReleased matches. Returns true only when an action ran.
 */
package unnamed

import android.view.KeyEvent

private class NavKeyHandler(
  private val primaryAction: Function0<*>,
  private val secondaryAction: Function0<*>,
) : Function1<UiKeyEvent, Boolean> {

  override fun invoke(event: UiKeyEvent): Boolean {
    return handleKey(event.nativeKeyEvent)
  }

  fun handleKey(event: KeyEvent): Boolean {
    val res: Boolean;
    // isPressed is tested first, so an event matching both runs only the primary action.
    if(ConfirmKeys.isPressed(event)) {
      primaryAction.invoke()
      res = true
    } else if(ConfirmKeys.isReleased(event)) {
      secondaryAction.invoke()
      res = true
    } else {
      res = false
    }

    return res
  }
}
