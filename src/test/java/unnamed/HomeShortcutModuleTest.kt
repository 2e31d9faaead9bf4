/*
 * Drives the ExpoHomeShortcut module through an Expo AppContext under Robolectric and reads the
 * results back from the platform ShortcutManager. requestPin settles only after main-looper work
 * runs, so each pin request idles the looper before reading the promise. Pins are seen both in
 * pinnedShortcuts and in onShortcutPinned events gathered by a listener added at construction.
 * Icons come from a data URI, a local HTTP server and a registered content stream, which covers
 * each source and its fallbacks.
 */
package unnamed

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Looper
import com.facebook.react.bridge.ReactContext
import com.sun.net.httpserver.HttpServer
import expo.modules.kotlin.AppContext
import java.io.ByteArrayInputStream
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ExpoHomeShortcut as JavaScript calls it, against the launcher's shortcut manager. */
@RunWith(RobolectricTestRunner::class)
class HomeShortcutModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val reactContext = ReactContext(app) // the bridge holds it weakly, as the React host holds it
  private val bridge = AppContext(reactContext)
  /**
   * Robolectric shadows this manager, so a test can turn pin support off through shadowOf.
   */
  private val shortcuts = app.getSystemService(ShortcutManager::class.java)!!
  /**
   * One entry per onShortcutPinned event, holding its body, which may be null.
   */
  private val pinEvents = mutableListOf<Map<String, Any?>?>()

  init {
    // Registered before any test call, so no pin event is missed.
    bridge.addEventListener { _, event, body -> if (event == "onShortcutPinned") pinEvents += body }
  }

  @After
  fun tearDown() = bridge.onDestroy()

  private fun requestPin(vararg options: Pair<String, String>): Any? {
    val promise = bridge.callAsyncFunction("ExpoHomeShortcut", "requestPin", mapOf(*options))
    // Runs the queued main-looper work so the promise is settled before it is read.
    shadowOf(Looper.getMainLooper()).idle()
    // Fails on any error code and reports the error message with it.
    assertNull(promise.errorMessage, promise.errorCode)
    return promise.value
  }

  /**
   * getStatus gives "missed" for an id that is not pinned and "added" once it is.
   */
  private fun status(id: String) = bridge.callAsyncFunction("ExpoHomeShortcut", "getStatus", id).value

  /**
   * single throws unless exactly one pinned shortcut has this id.
   */
  private fun pinned(id: String): ShortcutInfo = shortcuts.pinnedShortcuts.single { it.id == id }

  @Test
  fun pinsAShortcutThatOpensTheUriAndReportsThePin() {
    assertEquals(true, bridge.callFunction("ExpoHomeShortcut", "isSupported"))
    assertEquals("missed", status("chat-1"))
    val label = "  Chat with a rather long name  "
    assertEquals(true, requestPin("id" to "chat-1", "uri" to "garnotia://chat/1", "label" to label, "iconUri" to PNG))

    val shortcut = pinned("chat-1")
    // The label is trimmed to 28 characters and the short label keeps its first 25, ending "long
    // n"; the long label keeps the whole trimmed text.
    assertEquals("Chat with a rather long n", shortcut.shortLabel)
    assertEquals(label.trim(), shortcut.longLabel)
    val intent = shortcut.intent!!
    assertEquals(Intent.ACTION_VIEW, intent.action)
    assertEquals(Uri.parse("garnotia://chat/1"), intent.data)
    // The shortcut opens the app's launcher activity with ACTION_VIEW and the given URI as data.
    assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, intent.component)
    assertEquals(Icon.TYPE_BITMAP, shortcut.icon!!.type)
    // One event per pin, carrying only the id.
    assertEquals(listOf(mapOf("id" to "chat-1")), pinEvents)
    assertEquals("added", status("chat-1"))
  }

  @Test
  fun iconIsTheImageElseAColouredInitialElseTheAppIcon() {
    // Raw bytes of the same image, taken from the data URI after the comma, for the server to
    // send.
    val png = android.util.Base64.decode(PNG.substringAfter(','), android.util.Base64.DEFAULT)
    // Port 0 lets the system pick a free port.
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/icon.png") { exchange ->
      exchange.sendResponseHeaders(if (exchange.requestURI.query == null) 200 else 404, png.size.toLong())
      exchange.responseBody.use { it.write(png) }
    }
    server.start()
    val image = "http://127.0.0.1:${server.address.port}/icon.png"
    val content = Uri.parse("content://com.garnotia.online.files/icon.png")
    // The shadowed content resolver serves the same bytes for this content URI.
    shadowOf(app.contentResolver).registerInputStream(content, ByteArrayInputStream(png))
    // Pins a new id with a blank label and returns the icon the launcher got.
    fun icon(id: String, vararg icon: Pair<String, String>): Icon {
      assertEquals(true, requestPin("id" to id, "uri" to "garnotia://chat/$id", "label" to " ", *icon))
      return pinned(id).icon!!
    }
    try {
      // Only a loaded image gives a bitmap when no fallback colour is given.
      assertEquals(Icon.TYPE_BITMAP, icon("http", "iconUri" to image).type)
      assertEquals(Icon.TYPE_BITMAP, icon("content", "iconUri" to content.toString()).type)
      // With the image failing and no fallback colour, the app's launcher icon resource is used.
      val appIcon = icon("not-found", "iconUri" to "$image?missing")
      assertEquals(Icon.TYPE_RESOURCE, appIcon.type)
      assertEquals(app.applicationInfo.icon, appIcon.resId)
      // The colour is trimmed before parsing, and with the image failing it yields a bitmap icon,
      // a coloured initial.
      val initial = icon("initial", "iconUri" to "$image?missing", "fallbackColor" to " #3366FF ")
      assertEquals(Icon.TYPE_BITMAP, initial.type)
      // An unparsable colour and no image fall back to the app icon.
      assertEquals(Icon.TYPE_RESOURCE, icon("bad-colour", "fallbackColor" to "bluish").type)
      // A blank label is replaced by the app's label.
      assertEquals(app.applicationInfo.loadLabel(app.packageManager), pinned("bad-colour").shortLabel)
    } finally {
      server.stop(0)
    }
  }

  @Test
  fun blankIdOrUriOrNoPinSupportPinsNothing() {
    // A blank id pins nothing and resolves false rather than failing.
    assertEquals(false, requestPin("id" to " ", "uri" to "garnotia://chat/1", "label" to "Chat"))
    assertEquals(false, requestPin("id" to "chat-1", "uri" to "", "label" to "Chat"))
    // Pin support is then switched off in the shadow, so isSupported and requestPin both report
    // false.
    shadowOf(shortcuts).setIsRequestPinShortcutSupported(false)
    assertEquals(false, bridge.callFunction("ExpoHomeShortcut", "isSupported"))
    assertEquals(false, requestPin("id" to "chat-1", "uri" to "garnotia://chat/1", "label" to "Chat"))
    // None of the refused requests pinned anything.
    assertEquals(emptyList<ShortcutInfo>(), shortcuts.pinnedShortcuts)
  }

  private companion object {
    /** A 1x1 PNG. */
    const val PNG =
      "data:image/png;base64," +
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="
  }
}
