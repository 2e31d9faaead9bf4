/*
 * Robolectric tests of the ExpoTextFormatMenu module as called through a live AppContext. Attach
 * wraps a text view's selection menu and adds format items, which report their choice as onFormat
 * events. Dismiss and release suppress and allow the menu, and detach restores the view's own
 * callback. The view, the host and the event list are set up in init, and each test reads them
 * through call and select.
 */
package unnamed

import android.app.Activity
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import com.facebook.react.runtime.ReactHostImpl
import expo.modules.kotlin.AppContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** ExpoTextFormatMenu as JavaScript calls it, on a text view of the current activity. */
@RunWith(RobolectricTestRunner::class)
class TextFormatMenuModuleTest {
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  private val textView = TextView(activity).apply { id = TAG; text = "Hello world" }
  /**
   * start is called here, and init later resumes the host with the activity before the React
   * context is read.
   */
  private val host = ReactHostImpl(activity.application, emptyList()).apply { start() }
  private val bridge: AppContext
  /**
   * Each onFormat event body is appended here in the order it was sent.
   */
  private val formats = mutableListOf<Map<String, Any?>?>()

  /** The view's own selection menu: it offers Share and counts its destroys. */
  private val original = object : ActionMode.Callback {
    var destroyed = 0
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
      menu.add(Menu.NONE, android.R.id.copy, 0, "Copy")
      menu.add(Menu.NONE, android.R.id.shareText, 1, "Share")
      return true
    }
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
    // Only Copy counts as handled, so a wrapper that passes Copy on gets true back.
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = item.itemId == android.R.id.copy
    override fun onDestroyActionMode(mode: ActionMode) {
      destroyed++
    }
  }

  init {
    activity.setContentView(textView)
    textView.customSelectionActionModeCallback = original
    // Resuming with this activity makes it current, which attach needs before it will find the
    // view.
    host.onHostResume(activity, null)
    bridge = AppContext(host.currentReactContext!!)
    bridge.addEventListener { _, event, body -> if (event == "onFormat") formats += body }
  }

  @After
  fun tearDown() = bridge.onDestroy()

  /**
   * Each call passes the view tag. The result must already be settled, so the module finishes
   * these functions without waiting.
   */
  private fun call(function: String, tag: Int = TAG): Any? =
    bridge.callAsyncFunction("ExpoTextFormatMenu", function, tag).also { assertTrue(it.isSettled) }.value

  /**
   * The mode is started with whatever callback the view holds at that moment, whether that is the
   * original or the module's wrapper.
   */
  private fun select(): ActionMode? =
    textView.startActionMode(textView.customSelectionActionModeCallback, ActionMode.TYPE_FLOATING)

  @Test
  fun attachedMenuOffersTheFormatsAndReportsTheChosenOne() {
    assertEquals(true, call("attach"))
    val mode = select()!!
    val menu = mode.menu
    assertNotNull(menu.findItem(android.R.id.copy))
    // The menu the original builds keeps Copy, and Share is taken out.
    assertNull("Share is removed", menu.findItem(android.R.id.shareText))
    val labels = (0 until menu.size()).map { menu.getItem(it).title.toString() }
    assertTrue(labels.containsAll(listOf("Жирный", "Курсив", "Ссылка", "Маркированный", "Обычный")))

    val callback = textView.customSelectionActionModeCallback!!
    fun item(label: String) = (0 until menu.size()).map(menu::getItem).single { it.title == label }
    assertTrue(callback.onActionItemClicked(mode, item("Жирный")))
    // Copy reaches the original callback, and choosing it does not close the menu.
    assertTrue(callback.onActionItemClicked(mode, menu.findItem(android.R.id.copy)))
    assertEquals(0, original.destroyed)
    assertTrue(callback.onActionItemClicked(mode, item("Ссылка")))
    // Bold and link each sent an event with the view tag and the action name. The Copy click sent
    // nothing.
    assertEquals(listOf("bold", "link").map { mapOf("viewTag" to TAG, "action" to it) }, formats)
    assertEquals("a link closes the menu", 1, original.destroyed)
  }

  @Test
  fun dismissClosesTheMenuAndKeepsItClosedUntilRelease() {
    call("attach")
    select()!!
    call("dismiss")
    // Dismiss destroys the open mode through the original callback, and starting the menu again
    // returns null until release.
    assertEquals(1, original.destroyed)
    assertNull(select())
    assertEquals(true, call("release"))
    assertNotNull(select())
  }

  @Test
  fun detachRestoresTheViewsOwnMenu() {
    call("attach")
    // A second attach does not wrap the wrapper, so a single detach gives back the original.
    call("attach")
    call("detach")
    assertSame(original, textView.customSelectionActionModeCallback)
  }

  @Test
  fun attachNeedsTheViewInTheCurrentActivity() {
    assertEquals(false, call("attach", TAG + 1))
    // After a wrong tag and after the host is destroyed, attach returns false and leaves the
    // view's callback untouched.
    host.onHostDestroy(activity)
    assertEquals(false, call("attach"))
    assertSame(original, textView.customSelectionActionModeCallback)
  }

  private companion object {
    /**
     * This value is both the view's id and the tag passed to the module and expected in events.
     */
    const val TAG = 4242
  }
}
