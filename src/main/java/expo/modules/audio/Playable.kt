/*
 * Interface Playable describes a player wrapper around player() and an optional appContext. Its
 * companion's static extensions give default implementations that read and drive player(). Times
 * are converted between milliseconds and seconds, and volume is set on the player through a scope
 * taken from appContext.
 */
package expo.modules.audio

import androidx.media3.common.C
import androidx.media3.common.Player
import expo.modules.kotlin.AppContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

interface Playable {
  fun player(): Player
  val appContext: AppContext?
  fun j(): Float
  fun isMuted(): Boolean
  fun l(): Boolean
  val isPlaying: Boolean
  fun m(): Float

  fun d(value: Boolean)
  fun storeVolume(value: Float)
  fun pause()
  fun e()
  fun O(value: Float?): Job?
  fun M(): Map<String, Any?>

  abstract class Defaults {
    companion object {
      /**
       * Milliseconds become seconds, so 2500 gives 2.5.
       */
      @JvmStatic
      fun Playable.currentTime(): Double = player().getCurrentPosition() / 1000.0

      // An unset duration is reported as zero
      @JvmStatic
      fun Playable.duration(): Double =
        if (player().getDuration() != C.TIME_UNSET) player().getDuration() / 1000.0 else 0.0

      @JvmStatic
      fun Playable.volume(): Float = player().getVolume()

      @JvmStatic
      fun Playable.isPlaying(): Boolean = player().isPlaying()

      @JvmStatic
      fun Playable.pause() = player().pause()

      @JvmStatic
      fun Playable.play() = player().play()

      @JvmStatic
      fun Playable.seekTo(seconds: Double) {
        // The millisecond value is truncated: 1.2345 s becomes 1234.
        player().seekTo((seconds * 1000).toLong())
      }

      // While muted, the volume is stored but the player stays silent
      @JvmStatic
      fun Playable.setVolume(value: Float?): Job? {
        // Returns null without touching the player when appContext is null.
        val scope = this.appContext?.mainQueue ?: return null
        return scope.launch {
          // Null becomes 1.0, and out-of-range values are clamped: 3.0 becomes 1.0 and -0.5
          // becomes 0.
          val volume = (value ?: 1.0f).coerceIn(0f, 1f)
          if (isMuted()) {
            // A zero volume while muted is not stored, so the last stored level is kept.
            if (volume > 0f) storeVolume(volume)
            player().setVolume(0f)
          } else {
            storeVolume(volume)
            player().setVolume(volume)
          }
        }
      }
    }
  }
}
