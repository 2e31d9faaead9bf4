/*
 * Maps a key event to one of two controller.l calls and returns true only when one of them ran.
 */
package unnamed

import android.view.KeyEvent

private class SelectKeyHandler(
  private val controller: d01
) : Function1<rC1,Boolean> {

  override fun invoke(
    event: rC1
  ): Boolean {
    return handleKey(event.f())
  }

  fun handleKey(
    event: KeyEvent
  ): Boolean {
    val keyCode = vC1.a(event)
    // Key code J reaches this first branch only when vC1.g holds for the event; otherwise it falls
    // to the second branch.
    return if (jC1.P(keyCode, jC1.a.m()) || (vC1.g(event) && jC1.P(vC1.a(event), jC1.a.J()))) {
      controller.l(PZ0.b.f())
      true
    } else if (jC1.P(vC1.a(event), jC1.a.j()) || jC1.P(vC1.a(event), jC1.a.J())) {
      controller.l(PZ0.b.e())
      true
    } else {
      false
    }
  }
}
