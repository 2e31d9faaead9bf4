/*
 * Value type for an incoming call that moves between a push data map, intent extras and a Bundle.
 * fromPushData builds it from the push, filling missing text fields with empty strings and the
 * media with AUDIO. toBundle writes it as extras, and fromIntent reads those same keys back.
 * Expiry is held as epoch milliseconds and checked against the current clock each time it is read.
 */
package expo.modules.nativepush.calls

import android.content.Intent
import android.os.Bundle
import java.time.Instant

/**
 * An incoming call as described by the data payload of a `call` push.
 * [callId] identifies the call across the notification, its actions and
 * the activity.
 */
data class IncomingCall(
  val callId: String,
  val conversationId: String,
  val callerId: String,
  val callerName: String,
  /** `null` when the caller has no avatar. */
  val callerAvatarUrl: String?,
  val media: String,
  /**
   * Expiry in epoch ms, from the `expiresAt` field of the payload, or
   * now + 60 s if it is missing or unreadable.
   */
  val expiresAtMs: Long,
) {
  /** Time still left to answer the call. 0 = expired. */
  val remainingMs: Long get() = (expiresAtMs - System.currentTimeMillis()).coerceAtLeast(0)

  /**
   * Becomes true once the clock reaches expiresAtMs, because remainingMs is clamped at zero.
   */
  val isExpired: Boolean get() = remainingMs <= 0

  /** Extras read back by [fromIntent]. */
  fun toBundle(): Bundle = Bundle().apply {
    putString("callId", callId)
    putString("conversationId", conversationId)
    putString("callerId", callerId)
    putString("callerName", callerName)
    putString("media", media)
    putString("callerAvatarUrl", callerAvatarUrl)
    // Stored as a Long under the same expiresAt key that fromIntent reads, whereas the push map
    // carries expiresAt as a string.
    putLong("expiresAt", expiresAtMs)
  }

  companion object {
    /** Expiry offset used when the payload gives none. */
    private const val FALLBACK_TTL_MS = 60_000L

    /** `data` map of an incoming push; `null` if there is no `callId`. */
    fun fromPushData(data: Map<String, String?>): IncomingCall? {
      // A null, empty or whitespace-only callId rejects the whole push.
      val callId = data["callId"]?.takeIf { !it.isNullOrBlank() } ?: return null
      return IncomingCall(
        callId = callId,
        conversationId = data["conversationId"].orEmpty(),
        callerId = data["callerId"].orEmpty(),
        callerName = data["callerName"].orEmpty(),
        // A blank URL counts as no avatar.
        callerAvatarUrl = data["callerAvatarUrl"]?.takeIf { !it.isNullOrBlank() },
        media = data["media"] ?: "AUDIO",
        expiresAtMs = parseExpiry(data["expiresAt"]),
      )
    }

    /** Rebuilds the call from intent extras; `null` without a `callId`. */
    fun fromIntent(intent: Intent?): IncomingCall? {
      val data = intent ?: return null
      // Unlike fromPushData, this accepts a blank callId extra; only an absent one returns null.
      val callId = data.getStringExtra("callId") ?: return null
      return IncomingCall(
        callId = callId,
        conversationId = data.getStringExtra("conversationId").orEmpty(),
        callerId = data.getStringExtra("callerId").orEmpty(),
        callerName = data.getStringExtra("callerName").orEmpty(),
        callerAvatarUrl = data.getStringExtra("callerAvatarUrl"),
        media = data.getStringExtra("media") ?: "AUDIO",
        expiresAtMs = data.getLongExtra(
          "expiresAt",
          System.currentTimeMillis() + FALLBACK_TTL_MS,
        ),
      )
    }

    /** ISO-8601 → ms. Unreadable/absent → now + [FALLBACK_TTL_MS]. */
    private fun parseExpiry(raw: String?): Long {
      // Both an absent value and a blank one get the 60 s fallback.
      if (raw.isNullOrBlank()) return System.currentTimeMillis() + FALLBACK_TTL_MS
      return try {
        // Any text that Instant.parse rejects throws, and the catch falls back to now + 60 s.
        Instant.parse(raw).toEpochMilli()
      } catch (_: Exception) {
        System.currentTimeMillis() + FALLBACK_TTL_MS
      }
    }
  }
}
