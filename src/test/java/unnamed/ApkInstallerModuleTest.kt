/*
 * Drives the APK installer module through the bridge as JavaScript would. downloadApk enqueues a
 * request with the system DownloadManager and resolves with its id, and a DOWNLOAD_COMPLETE
 * broadcast for that id yields one onDownloadComplete event. Completion is simulated by setting
 * the shadow request's status, broadcasting and idling the main looper so the module's receiver
 * runs.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.facebook.react.bridge.ReactContext
import expo.modules.kotlin.AppContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ExpoApkInstaller as JavaScript calls it: a DownloadManager download and its completion event. */
@RunWith(RobolectricTestRunner::class)
class ApkInstallerModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val reactContext = ReactContext(app) // the bridge holds it weakly, as the React host holds it
  private val bridge = AppContext(reactContext)
  private val events = mutableListOf<Map<String, Any?>?>()
  private val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

  init {
    // Keeps only this module's completion events, so other events cannot break the list
    // comparisons.
    bridge.addEventListener { module, event, body ->
      if ("$module.$event" == "ExpoApkInstaller.onDownloadComplete") events += body
    }
  }

  @After
  fun tearDown() = bridge.onDestroy()

  /**
   * Arguments are the URL, the file name and the notification title.
   */
  private fun download(url: String): AppContext.PromiseResult =
    bridge.callAsyncFunction("ExpoApkInstaller", "downloadApk", url, "app.apk", "Garnotia")

  private fun complete(id: Long) {
    app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
    shadowOf(Looper.getMainLooper()).idle()
  }

  @Test
  fun downloadsTheApkAndReportsItsContentUri() {
    val id = download("http://127.0.0.1/app.apk").value as Long
    val request = shadowOf(downloads.getRequest(id))
    assertEquals("Garnotia", request.title)
    assertEquals("application/vnd.android.package-archive", request.mimeType)
    assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.notificationVisibility)

    // Marks the download successful before its completion broadcast.
    request.status = DownloadManager.STATUS_SUCCESSFUL
    complete(id)
    // Numbers reach JavaScript as doubles, so the id comes back as a Double, with the
    // DownloadManager content URI for this id.
    assertEquals(
      listOf(
        mapOf("downloadId" to id.toDouble(), "success" to true, "contentUri" to "content://downloads/all_downloads/$id")
      ),
      events
    )
    // A second completion for the same id adds no event.
    complete(id)
    assertEquals("one event per download", 1, events.size)
  }

  @Test
  fun aNewDownloadReplacesThePreviousOneAndAFailedOneHasNoUri() {
    val first = download("http://127.0.0.1/a.apk").value as Long
    val second = download("http://127.0.0.1/b.apk").value as Long
    // Starting a second download removes the first request, and the first one's completion is then
    // ignored.
    assertNull(downloads.getRequest(first))
    complete(first)
    assertEquals(emptyList<Any>(), events)
    complete(second)
    // A completion without a successful status reports failure and carries no contentUri key.
    assertEquals(mapOf("downloadId" to second.toDouble(), "success" to false), events.single())
  }

  @Test
  fun aUrlDownloadManagerCannotFetchRejects() {
    // DownloadManager accepts only http and https URLs, so the ftp request makes the promise
    // reject with this code.
    assertEquals("ERR_DOWNLOAD_APK", download("ftp://127.0.0.1/app.apk").errorCode)
  }
}
