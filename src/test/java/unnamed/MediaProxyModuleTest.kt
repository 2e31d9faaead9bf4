/*
 * Drives the ExpoMediaProxy module through an Expo AppContext under Robolectric. start opens one
 * loopback HTTP server and returns its port, and each incoming request becomes an onRequest event
 * with a request id. JavaScript answers a request with respond for status and headers, write for
 * body bytes and end. An onClose event follows, after which the id is unknown. Events arrive from
 * server threads, so they go into a blocking queue, and every wait is bounded at five seconds.
 */
package unnamed

import com.facebook.react.bridge.ReactContext
import expo.modules.kotlin.AppContext
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ExpoMediaProxy as JavaScript uses it: a loopback HTTP server whose answers JavaScript writes. */
@RunWith(RobolectricTestRunner::class)
class MediaProxyModuleTest {
  private val reactContext = ReactContext(RuntimeEnvironment.getApplication()) // the bridge holds it weakly
  private val bridge = AppContext(reactContext)
  /**
   * A blocking queue lets the test thread wait for events posted from server threads.
   */
  private val events = LinkedBlockingQueue<Pair<String, Map<String, Any?>?>>()

  init {
    bridge.addEventListener { module, event, body -> if (module == "ExpoMediaProxy") events.put(event to body) }
  }

  @After
  fun tearDown() = bridge.onDestroy()

  private fun call(function: String, vararg args: Any?): Any? {
    val promise = bridge.callAsyncFunction("ExpoMediaProxy", function, *args)
    // Waits up to 5000 ms; a timeout fails with the function's name.
    assertTrue("$function settled", promise.await(5000))
    return promise.value
  }

  private fun nextEvent(name: String): Map<String, Any?> {
    // poll returns null after five seconds, and the !! then fails the test.
    val (event, body) = events.poll(5, SECONDS)!!
    assertEquals(name, event)
    return body!!
  }

  @Test
  fun answersAnHttpRequestWithWhatJavaScriptWrites() {
    val port = call("start") as Int
    assertEquals("one server for every caller", port, call("start"))
    // The client runs on its own thread because its response only arrives after the test answers
    // the onRequest event.
    val client = Executors.newSingleThreadExecutor().submit(Callable {
      val connection = URL("http://127.0.0.1:$port/media/42.mp4").openConnection() as HttpURLConnection
      connection.setRequestProperty("Range", "bytes=2-5")
      Triple(connection.responseCode, connection.getHeaderField("Content-Range"), connection.inputStream.readBytes())
    })

    val request = nextEvent("onRequest")
    val id = request["requestId"] as String
    // Range bounds arrive as Double values, and the path excludes the host and port.
    assertEquals(
      mapOf("requestId" to id, "method" to "GET", "path" to "/media/42.mp4", "rangeStart" to 2.0, "rangeEnd" to 5.0),
      request
    )
    val headers = mapOf("Content-Type" to "video/mp4", "Content-Range" to "bytes 2-5/10", "Content-Length" to "4")
    assertEquals(true, call("respond", id, 206, headers))
    assertEquals(true, call("write", id, byteArrayOf(2, 3, 4, 5)))
    // end completes the response, so the client's read finishes and the server then reports
    // onClose.
    call("end", id)

    val (status, contentRange, body) = client.get(5, SECONDS)
    assertEquals(206, status)
    assertEquals("bytes 2-5/10", contentRange)
    assertArrayEquals(byteArrayOf(2, 3, 4, 5), body)
    assertEquals(mapOf("requestId" to id), nextEvent("onClose"))
    assertEquals("a closed request is unknown", false, call("respond", id, 200, emptyMap<String, String>()))
    // An id that never existed is refused the same way.
    assertEquals(false, call("write", "no-such-request", byteArrayOf(1)))
  }

  @Test
  fun rangeHeaderGivesStartAndEnd() {
    val port = call("start") as Int
    // A raw socket sends the Range header exactly as written, or leaves it out. Each request is
    // ended at once, and the onClose is awaited so the next request starts with an empty queue.
    fun rangeOf(range: String?): Map<String, Any?> =
      Socket("127.0.0.1", port).use { socket ->
        val header = if (range == null) "" else "Range: $range\r\n"
        socket.getOutputStream().write("GET /a HTTP/1.1\r\nHost: 127.0.0.1\r\n$header\r\n".toByteArray())
        val request = nextEvent("onRequest")
        call("end", request["requestId"])
        nextEvent("onClose")
        // Keeps only rangeStart and rangeEnd, whichever are present.
        request.filterKeys { it.startsWith("range") }
      }
    assertEquals(emptyMap<String, Any?>(), rangeOf(null))
    assertEquals(mapOf("rangeStart" to 100.0), rangeOf("bytes=100-"))
    // A suffix range gives a negative start and no end.
    assertEquals("the last 500 bytes", mapOf("rangeStart" to -500.0), rangeOf("bytes=-500"))
    // Only the first of several ranges is used.
    assertEquals(mapOf("rangeStart" to 0.0, "rangeEnd" to 99.0), rangeOf("bytes=0-99, 200-299"))
    // A unit other than bytes gives no range at all.
    assertEquals(emptyMap<String, Any?>(), rangeOf("items=0-9"))
  }
}
