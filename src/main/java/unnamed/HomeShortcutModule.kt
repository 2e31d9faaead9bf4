/*
 * Lets JavaScript ask the launcher to pin a home-screen shortcut that opens a given URI, check
 * whether a shortcut id is pinned, and get an onShortcutPinned event when a pin is confirmed.
 * requestPin builds the icon in one of three ways. It loads an image from a data, http(s) or
 * content URI, downsamples it and crops it to a launcher-sized circle. Without an image it draws a
 * colored circle with an initial, and without a color it uses the app icon. The pin request
 * carries a PendingIntent broadcast to a package-scoped action, which the receiver registered in
 * OnCreate turns into the event.
 */
package unnamed

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import expo.modules.homeshortcut.PinShortcutOptions
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlin.math.min

class HomeShortcutModule : Module() {
  /**
   * Lets OnDestroy unregister only after OnCreate has registered the receiver.
   */
  private var receiverRegistered = false

  private val context
    get() = appContext.reactContext ?: throw Exceptions.ReactContextLost()

  private val pinnedActionName: String
    get() = "${context.packageName}.HOME_SHORTCUT_PINNED"

  override fun definition() =
    ModuleDefinition {
      Name("ExpoHomeShortcut")

      Events("onShortcutPinned")

      OnCreate {
        val filter = IntentFilter(pinnedActionName)

        // From Android 13 an export flag is passed, and RECEIVER_NOT_EXPORTED stops other apps
        // from sending this action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          context.registerReceiver(
            shortcutReceiver,
            filter,
            Context.RECEIVER_NOT_EXPORTED
          )
        } else {
          context.registerReceiver(shortcutReceiver, filter)
        }

        receiverRegistered = true
      }

      OnDestroy {
        if (receiverRegistered) {
          try {
            context.unregisterReceiver(shortcutReceiver)
          } catch (exception: IllegalArgumentException) {
            // Receiver was already unregistered.
          }

          receiverRegistered = false
        }
      }

      Function("isSupported") {
        try {
          // Any exception from the check is reported as false instead of reaching the caller.
          ShortcutManagerCompat.isRequestPinShortcutSupported(context)
        } catch (exception: Exception) {
          false
        }
      }

      AsyncFunction("getStatus") { id: String ->
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
          return@AsyncFunction "unknown"
        }

        try {
          val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            ?: return@AsyncFunction "unknown"
          // A shortcut counts as added only when a pinned entry has the same id and is enabled, so
          // a disabled pin reports missed.
          val pinnedShortcut = shortcutManager.pinnedShortcuts.any { shortcut ->
            shortcut.id == id && shortcut.isEnabled
          }

          if (pinnedShortcut) "added" else "missed"
        } catch (exception: Exception) {
          "unknown"
        }
      }

      AsyncFunction("requestPin") { options: PinShortcutOptions ->
        if (options.id.isBlank() || options.uri.isBlank() || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
          return@AsyncFunction false
        }

        // A label that is blank after trimming falls back to the application's label.
        val label = options.label.trim().ifEmpty {
          context.applicationInfo.loadLabel(context.packageManager).toString()
        }

        // The first builder call gets the label cut to 25 characters, and the second gets the full
        // label.
        val shortcutInfo = ShortcutInfoCompat.Builder(context, options.id)
          .setShortLabel(label.take(MAX_SHORTCUT_LABEL_LENGTH))
          .setLongLabel(label)
          .setIcon(createShortcutIcon(options))
          .setIntent(createViewIntent(options.uri))
          .build()

        try {
          ShortcutManagerCompat.updateShortcuts(context, listOf(shortcutInfo))
        } catch (exception: Exception) {
          // A failed update does not stop the pin request.
        }

        // The request code is the id's hash, so each id keeps its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extra when the same id is requested again.
        val pendingIntent = PendingIntent.getBroadcast(
          context,
          options.id.hashCode(),
          Intent(pinnedActionName)
            .setPackage(context.packageName)
            .putExtra(EXTRA_SHORTCUT_ID, options.id),
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, pendingIntent.intentSender)
      }
    }

  private fun createViewIntent(uri: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
      // The VIEW intent targets the app's launcher activity when there is one, and otherwise is
      // only limited to this package.
      val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
      val launchComponent = launchIntent?.component

      if (launchComponent != null) {
        component = launchComponent
      } else {
        `package` = context.packageName
      }

      addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

  private fun createShortcutIcon(options: PinShortcutOptions): IconCompat {
    val iconSize = getLauncherIconSize()
    // A null or blank iconUri skips loading, and a failed load also gives null, which falls
    // through to the fallbacks.
    val source = options.iconUri?.takeIf(String::isNotBlank)?.let { loadBitmap(it, iconSize) }

    if (source != null) {
      return IconCompat.createWithBitmap(toCircleBitmap(source, iconSize))
    }

    // An unparsable color gives null, which leads to the app icon instead of a drawn initial.
    val fallbackColor = options.fallbackColor?.let(::parseColor)

    return if (fallbackColor != null) {
      IconCompat.createWithBitmap(
        createFallbackIcon(
          color = fallbackColor,
          text = options.fallbackText ?: options.label,
          size = iconSize
        )
      )
    } else {
      IconCompat.createWithResource(context, context.applicationInfo.icon)
    }
  }

  private fun getLauncherIconSize(): Int {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    val size = activityManager?.launcherLargeIconSize ?: 0

    // A reported size is clamped to 96..256, so 72 becomes 96 and 288 becomes 256, and a zero or
    // missing size uses 192.
    return if (size > 0) size.coerceIn(96, 256) else 192
  }

  private fun createFallbackIcon(color: Int, text: String, size: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val center = size / 2f
    val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      this.color = color
    }

    // The radius is half the side, so the circle touches every edge and the corners stay
    // transparent.
    canvas.drawCircle(center, center, center, circlePaint)

    // Only the first non-space character is drawn, uppercased, and empty text leaves a plain
    // circle.
    val initial = text
      .trim()
      .firstOrNull()
      ?.uppercaseChar()
      ?.toString()

    if (!initial.isNullOrEmpty()) {
      val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textSize = size * 0.45f
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
      }
      // Ascent is negative, so subtracting half of descent plus ascent centers the glyph
      // vertically: ascent -40 and descent 10 put the baseline 15 below center.
      val baseline = center - (textPaint.descent() + textPaint.ascent()) / 2f

      canvas.drawText(initial, center, baseline, textPaint)
    }

    return bitmap
  }

  private fun toCircleBitmap(source: Bitmap, size: Int): Bitmap {
    val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    // The shorter side is scaled to fill the square. A 400x300 source at size 192 scales by 0.64
    // to 256x192, then shifts by -32 horizontally so the overflow is split evenly.
    val scale = size.toFloat() / min(source.width, source.height).toFloat()
    val matrix = Matrix().apply {
      setScale(scale, scale)
      postTranslate(
        (size - source.width * scale) / 2f,
        (size - source.height * scale) / 2f
      )
    }
    val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
      setLocalMatrix(matrix)
    }
    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
      this.shader = shader
    }
    val canvas = Canvas(output)
    val radius = size / 2f

    canvas.drawCircle(radius, radius, radius, paint)

    return output
  }

  private fun loadBitmap(uri: String, maxSize: Int): Bitmap? {
    return try {
      val bytes = when {
        uri.startsWith("data:", ignoreCase = true) -> {
          val separatorIndex = uri.indexOf(',')

          // Everything after the first comma is Base64-decoded, and with no comma there is no
          // image.
          if (separatorIndex >= 0) Base64.decode(uri.substring(separatorIndex + 1), Base64.DEFAULT) else null
        }

        uri.startsWith("http://", ignoreCase = true) || uri.startsWith("https://", ignoreCase = true) -> {
          val connection = (URL(uri).openConnection() as HttpURLConnection).apply {
            // Both timeouts are ten seconds, and a response outside 200..299 gives no image.
            connectTimeout = 10_000
            readTimeout = 10_000
            instanceFollowRedirects = true
          }

          try {
            if (connection.responseCode in 200..299) {
              connection.inputStream.use(::readAllBytes)
            } else {
              null
            }
          } finally {
            // The connection is released whether reading succeeds or throws.
            connection.disconnect()
          }
        }

        else -> context.contentResolver.openInputStream(Uri.parse(uri))?.use(::readAllBytes)
      }

      // Every exception above ends as null, so a bad icon URI never fails the pin request.
      bytes?.let { decodeSampledBitmap(it, maxSize) }
    } catch (exception: Exception) {
      null
    }
  }

  private fun readAllBytes(input: InputStream): ByteArray? {
    val output = ByteArrayOutputStream()
    val buffer = ByteArray(16 * 1024)

    while (true) {
      val read = input.read(buffer)

      // End of stream returns the collected bytes, while more than MAX_IMAGE_BYTES gives null, so
      // an oversized image is treated like a missing one.
      if (read < 0) {
        return output.toByteArray()
      }

      output.write(buffer, 0, read)

      if (output.size() > MAX_IMAGE_BYTES) {
        return null
      }
    }
  }

  private fun decodeSampledBitmap(bytes: ByteArray, maxSize: Int): Bitmap? {
    val bounds = BitmapFactory.Options().apply {
      inJustDecodeBounds = true
    }

    // This first pass reads only the dimensions, and a non-image leaves them non-positive.
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)

    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
      return null
    }

    var sampleSize = 1

    // The sample size doubles while the next halving still leaves the shorter side at least
    // maxSize. For 1000x800 at 192 the steps are 800/2=400 and 800/4=200, then 800/8=100 stops the
    // loop, giving 4.
    while (min(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= maxSize) {
      sampleSize *= 2
    }

    return BitmapFactory.decodeByteArray(
      bytes,
      0,
      bytes.size,
      BitmapFactory.Options().apply {
        inSampleSize = sampleSize
      }
    )
  }

  private fun parseColor(value: String): Int? =
    try {
      // Input is trimmed first, and formats Color.parseColor rejects give null.
      Color.parseColor(value.trim())
    } catch (exception: IllegalArgumentException) {
      null
    }

  /**
   * Created with the module and registered in OnCreate, it forwards each confirmed pin to
   * JavaScript listeners.
   */
  private val shortcutReceiver = object : BroadcastReceiver() {
    override fun onReceive(receiverContext: Context, intent: Intent) {
      // A broadcast without the id extra is ignored.
      val shortcutId = intent.getStringExtra(EXTRA_SHORTCUT_ID) ?: return

      sendEvent(
        "onShortcutPinned",
        Bundle().apply {
          putString("id", shortcutId)
        }
      )
    }
  }

  companion object {
    private const val EXTRA_SHORTCUT_ID = "shortcutId"
    private const val MAX_IMAGE_BYTES = 10 * 1024 * 1024
    private const val MAX_SHORTCUT_LABEL_LENGTH = 25
  }
}
