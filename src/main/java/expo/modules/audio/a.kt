/*
 * Interface a describes a player wrapper around q() and an optional appContext. Its companion's
 * static extensions give default implementations that read and drive q(). Times are converted
 * between milliseconds and seconds, and volume is set on the player through a scope taken from
 * appContext.
 */
package expo.modules.audio

import androidx.media3.common.Player
import expo.modules.kotlin.AppContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

interface a {
  fun q(): Player
  val appContext: AppContext?
  fun j(): Float
  fun C(): Boolean
  fun l(): Boolean
  val isPlaying: Boolean
  fun m(): Float

  fun d(value: Boolean)
  fun a(value: Float)
  fun pause()
  fun e()
  fun O(value: Float?): Job?
  fun M(): Map<String, Any?>

  abstract class a_2 {
    companion object {
      /**
       * Milliseconds become seconds, so 2500 gives 2.5.
       */
      @JvmStatic
      fun a.a(): Double = q().getCurrentPosition() / 1000.0

      // An unset duration is reported as zero
      @JvmStatic
      fun a.b(): Double =
        if (q().getDuration() != -9223372036854775807L) q().getDuration() / 1000.0 else 0.0

      @JvmStatic
      fun a.c(): Float = q().getVolume()

      @JvmStatic
      fun a.d(): Boolean = q().isPlaying()

      @JvmStatic
      fun a.e() = q().pause()

      @JvmStatic
      fun a.f() = q().play()

      @JvmStatic
      fun a.g(seconds: Double) {
        // The millisecond value is truncated: 1.2345 s becomes 1234.
        q().seekTo((seconds * 1000).toLong())
      }

      // While muted, the volume is stored but the player stays silent
      @JvmStatic
      fun a.h(value: Float?): Job? {
        // Returns null without touching the player when appContext is null.
        val scope = this.appContext?.mainQueue ?: return null
        return scope.launch {
          // Null becomes 1.0, and out-of-range values are clamped: 3.0 becomes 1.0 and -0.5
          // becomes 0.
          val volume = (value ?: 1.0f).coerceIn(0f, 1f)
          if (C()) {
            // A zero volume while muted is not stored, so the last stored level is kept.
            if (volume > 0f) a(volume)
            q().setVolume(0f)
          } else {
            a(volume)
            q().setVolume(volume)
          }
        }
      }
    }
  }
}
