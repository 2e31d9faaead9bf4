/*
 * Checks NativePushAvatarCache under Robolectric. An avatar fetched over HTTP is stored, so
 * loading the same URL again makes no request. A failed download gives null and leaves nothing
 * cached. Contact photos are cached per user from a data URI, a file path or a content URI, and
 * caching null removes one.
 */
package unnamed

import android.net.Uri
import android.util.Base64
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NativePushAvatarCacheTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * A real 300 by 200 PNG made with ImageIO, so decoding the cached bytes succeeds.
   */
  private val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

  @Test
  fun avatarIsDownloadedOnceThenServedFromTheCache() {
    var requests = 0
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/") {
      requests++
      val body = if (it.requestURI.path == "/a.png") png else ByteArray(0)
      it.sendResponseHeaders(if (body.isEmpty()) 404 else 200, if (body.isEmpty()) -1 else body.size.toLong())
      it.responseBody.use { out -> out.write(body) }
    }
    server.start()
    val base = "http://127.0.0.1:${server.address.port}"
    try {
      assertNotNull(NativePushAvatarCache.loadAvatar(app, "$base/a.png"))
      assertNotNull(NativePushAvatarCache.loadAvatar(app, "$base/a.png"))
      assertNull(NativePushAvatarCache.loadAvatar(app, "$base/missing.png"))
      // One request for a.png, whose second load is served from the cache, and one for
      // missing.png.
      assertEquals(2, requests)
      // "nobody" has no contact photo, so the avatar URL is used, now from the cache.
      assertNotNull(NativePushAvatarCache.loadContactOrAvatar(app, "nobody", "$base/a.png"))
      // The failed download left nothing cached for that URL.
      assertNull(NativePushAvatarCache.loadCachedAvatar(app, "$base/missing.png"))
    } finally {
      server.stop(0)
    }
  }

  @Test
  fun contactPhotoIsTakenFromADataUriAFilePathOrAContentUri() {
    val file = File(app.filesDir, "photo.png").apply { writeBytes(png) }
    val content = Uri.parse("content://contacts/photo/1")
    shadowOf(app.contentResolver).registerInputStream(content, ByteArrayInputStream(png))
    val sources = mapOf(
      "u1" to "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP),
      "u2" to file.absolutePath,
      "u3" to content.toString(),
    )
    // Each kind of source is cached and then loaded with no avatar URL, so the photo alone must
    // give a result.
    for ((userId, source) in sources) {
      NativePushAvatarCache.cacheContactPhoto(app, userId, source)
      assertNotNull(source, NativePushAvatarCache.loadContactOrAvatar(app, userId, null))
    }
    // Caching null removes u1's stored photo.
    NativePushAvatarCache.cacheContactPhoto(app, "u1", null)
    assertNull(NativePushAvatarCache.loadCachedContactPhoto(app, "u1"))
  }
}
