/*
 * Checks how the inbox sync service merges work into passes. The first enqueue starts the service,
 * which hands one bundle to the JavaScript task registered for inbox sync; enqueues that arrive
 * while that pass is open start no new service. Completing with a sync id that matches no pass
 * changes nothing. Completing the current pass runs one more pass carrying the latest revision and
 * preview, and completing that one stops the service.
 */
package expo.modules.nativepush.messages

import android.os.Bundle
import android.os.Looper
import com.facebook.react.bridge.ReactContext
import expo.modules.interfaces.taskManager.TaskManagerInterface
import expo.modules.kotlin.AppContext
import expo.modules.taskManager.TaskManager
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.MessagePreview

@RunWith(RobolectricTestRunner::class)
class InboxSyncServiceTest {
  private val app = RuntimeEnvironment.getApplication()

  private fun idle() = shadowOf(Looper.getMainLooper()).idle()

  @Test
  fun triggerDuringAPassRunsOneMorePassAfterCompleteThenStops() {
    val appContext = AppContext(ReactContext(app))
    // Kept so the task can be unregistered at the end of the test.
    val taskManager = appContext.legacyModule<TaskManagerInterface>()!!
    val bundles = mutableListOf<Bundle>()
    appContext.callFunction("ExpoNativePush", "registerTask", "inbox", "native-push-inbox-sync")
    TaskManager.defineTask("inbox") { data, _ -> bundles += data!! }

    InboxSyncService.enqueue(app, "0012", MessagePreview("a", "x", "u", 0))
    // Robolectric only records the start, so the service is built and started from the captured
    // intent.
    val service = Robolectric.buildService(InboxSyncService::class.java, shadowOf(app).nextStartedService)
      .create().startCommand(0, 1).get()
    idle()
    // Two enqueues while the first pass is still open; neither may start the service again.
    InboxSyncService.enqueue(app, "9", MessagePreview("b", "y", "u", 0), envelope = "not json")
    InboxSyncService.enqueue(app, "10", MessagePreview("b", "z", "u", 0))
    assertNull(shadowOf(app).nextStartedService)
    // A sync id that matches no pass is ignored, so only the first bundle exists after idling.
    InboxSyncService.complete("stale")
    idle()
    // The revision stays a string, leading zeros included.
    assertEquals(listOf("0012"), bundles.map { it.getString("hintRevision") })

    // Completing the first pass with its own sync id starts the follow-up pass.
    appContext.callFunction("ExpoNativePush", "completeInboxSync", bundles[0].getString("syncId"))
    idle()
    val second = bundles[1]
    assertEquals("10", second.getString("hintRevision"))
    // The follow-up pass carries the latest revision and its preview text.
    assertEquals("z", JSONArray(second.getString("previews")).getJSONObject(0).getString("text"))
    assertEquals("[]", second.getString("envelopes"))
    // The follow-up pass is still open, so the service keeps running.
    assertFalse(shadowOf(service).isStoppedBySelf)
    appContext.callFunction("ExpoNativePush", "completeInboxSync", second.getString("syncId"))
    idle()
    assertTrue(shadowOf(service).isStoppedBySelf)
    taskManager.unregisterTask("inbox", null)
    appContext.onDestroy()
  }
}
