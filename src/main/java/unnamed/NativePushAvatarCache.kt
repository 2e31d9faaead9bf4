/*
 * Caches notification avatars and contact photos as files in a native-push-avatars folder under
 * the app cache directory. Avatar files are named by the SHA-256 hex of their URL. Contact files
 * use the same hash of the user id with a contact_ prefix, so the two kinds never collide. Readers
 * only decode from disk and return null on a miss. loadAvatar then downloads the image, and the
 * download writes the raw bytes back to the cache. cacheContactPhoto is the only writer of contact
 * entries.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

internal object NativePushAvatarCache {
    private fun contactCacheFile(context: Context, userId: String): File = File(
        File(context.cacheDir, "native-push-avatars"),
        "contact_" + hashKey(userId)
    )

    private fun avatarCacheFile(context: Context, url: String): File =
        File(File(context.cacheDir, "native-push-avatars"), hashKey(url))

    /**
     * Hashes the string's UTF-8 bytes and writes each of the 32 digest bytes as two lowercase hex
     * digits, giving a 64-character file name; a byte 0x0a becomes "0a".
     */
    private fun hashKey(s: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())
        return bytes.fold("") { acc, b -> acc + "%02x".format(b) }
    }

    private fun writeCacheFile(context: Context, url: String, bytes: ByteArray) {
        try {
            val target = avatarCacheFile(context, url)
            target.parentFile?.mkdirs()
            // Bytes go to a sibling .tmp file first and are renamed into place, so a reader never
            // sees a half-written entry under the final name.
            val tmp = File(target.parentFile, target.name + ".tmp")
            tmp.writeBytes(bytes)
            tmp.renameTo(target)
        } catch (e: Exception) {
            Log.w("NativePushAvatar", "Could not cache avatar", e)
        }
    }

    /** Blocking download with a short timeout. Returns null when the download fails. */
    fun downloadAvatar(context: Context, url: String?): Bitmap? {
        if (url.isNullOrBlank()) return null
        var connection: HttpURLConnection? = null
        return try {
            connection = (URL(url).openConnection() as HttpURLConnection).apply {
                connectTimeout = 2000
                readTimeout = 2000
            }
            // Non-2xx replies are rejected before the body is read, and the finally block still
            // disconnects.
            if (connection.responseCode !in 200..299) return null
            val bytes = connection.inputStream.use { it.readBytes() }
            // Empty bodies and bodies over 512 * 1024 = 524288 bytes are rejected, and only bytes
            // that decode into a bitmap get cached.
            if (bytes.isEmpty() || bytes.size > 512 * 1024) return null
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
            writeCacheFile(context, url, bytes)
            bitmap
        } catch (e: Exception) {
            Log.w("NativePushAvatar", "Avatar download failed for $url", e)
            null
        } finally {
            connection?.disconnect()
        }
    }

    fun loadCachedAvatar(context: Context, url: String?): Bitmap? {
        if (url.isNullOrBlank()) return null
        val file = avatarCacheFile(context, url)
        if (!file.exists()) return null
        try {
            return BitmapFactory.decodeFile(file.absolutePath)
        } catch (e: Exception) {
            // Drop the unreadable entry so the next attempt downloads it again.
            Log.w("NativePushAvatar", "Cached avatar could not be decoded, dropping it", e)
            file.delete()
            return null
        }
    }

    fun loadCachedContactPhoto(context: Context, userId: String?): Bitmap? {
        if (userId.isNullOrBlank()) return null
        val file = contactCacheFile(context, userId)
        if (!file.exists()) return null
        return try {
            BitmapFactory.decodeFile(file.absolutePath)
        } catch (_: Exception) {
            file.delete()
            null
        }
    }

    /** Cached contact photo first, then the cached avatar. */
    fun loadContactOrAvatar(context: Context, userId: String?, fallbackUrl: String?): Bitmap? =
        loadCachedContactPhoto(context, userId) ?: loadCachedAvatar(context, fallbackUrl)

    /**
     * Tries the disk copy first and downloads only when that yields null; a successful download
     * also refreshes the cache.
     */
    fun loadAvatar(context: Context, url: String?): Bitmap? =
        loadCachedAvatar(context, url) ?: downloadAvatar(context, url)

    /**
     * A null or blank source deletes the user's existing entry. Any exception before the rename
     * leaves the old entry in place.
     */
    fun cacheContactPhoto(context: Context, userId: String, source: String?) {
        if (userId.isBlank()) return
        val target = contactCacheFile(context, userId)
        if (source.isNullOrBlank()) {
            target.delete()
            return
        }
        try {
            // A source is read in one of three ways. A data: URI supplies the Base64 text after
            // its first comma. A string starting with / is read as a file path. Anything else is
            // parsed as a URI and opened through the content resolver, and a null stream ends the
            // call without writing anything.
            val bytes = when {
                source.startsWith("data:") ->
                    Base64.decode(source.substringAfter(','), Base64.DEFAULT)
                source.startsWith("/") -> File(source).readBytes()
                else -> {
                    val uri = Uri.parse(source)
                    context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
                }
            }
            var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
            // Downscale so the longer side is at most 192 px.
            val maxSide = 192f
            // Example: a 400 x 300 image gives 192 / 400 = 0.48 and is scaled to 192 x 144; images
            // whose longer side is 192 px or less keep their size.
            val scale = maxSide / maxOf(bitmap.width, bitmap.height)
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * scale).toInt().coerceAtLeast(1),
                    (bitmap.height * scale).toInt().coerceAtLeast(1),
                    true
                )
            }
            target.parentFile?.mkdirs()
            // Write to a temporary file, then rename it into place.
            val tmp = File(target.parentFile, target.name + ".tmp")
            FileOutputStream(tmp).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 88, out)
            }
            tmp.renameTo(target)
        } catch (e: Exception) {
            Log.w("NativePushAvatar", "Could not cache contact photo", e)
        }
    }
}
