/*
 * Runs the primary action when Mi0.q2 matches the event, otherwise the secondary action when
 * Mi0.r2 matches. Returns true only when an action ran.
 */
package unnamed

import android.view.KeyEvent

private class NavKeyHandler(
  private val primaryAction: Function0<*>,
  private val secondaryAction: Function0<*>,
) : Function1<rC1, Boolean> {

  override fun invoke(event: rC1): Boolean {
    return handleKey(event.f())
  }

  fun handleKey(event: KeyEvent): Boolean {
    val res: Boolean;
    // q2 is tested first, so an event matching both runs only the primary action.
    if(Mi0.q2(event)) {
      primaryAction.invoke()
      res = true
    } else if(Mi0.r2(event)) {
      secondaryAction.invoke()
      res = true
    } else {
      res = false
    }

    return res
  }
}
