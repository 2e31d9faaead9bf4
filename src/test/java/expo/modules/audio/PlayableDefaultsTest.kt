/*
 * Robolectric tests of Playable.Defaults against a proxy Player: time conversion, and how
 * setVolume clamps, stores and applies volume when muted or not.
 */
package expo.modules.audio

import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.Player
import com.facebook.react.bridge.ReactContext
import expo.modules.kotlin.AppContext
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayableDefaultsTest {
  /**
   * Starts at -1, so a volume the player never received stays visible.
   */
  private var playerVolume = -1f
  /**
   * Answers getCurrentPosition with 2500 ms and getDuration with C.TIME_UNSET, records setVolume,
   * and returns null for every other call.
   */
  private val player = Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, method, args ->
    when (method.name) {
      "getCurrentPosition" -> 2500L
      "getDuration" -> C.TIME_UNSET
      "setVolume" -> { playerVolume = args[0] as Float; null }
      else -> null
    }
  } as Player

  /**
   * j and m both report stored, and storeVolume writes it, so the test sees the volume Defaults
   * kept.
   */
  private inner class TestPlayable(override val appContext: AppContext?, private val muted: Boolean) : Playable {
    var stored = 0.5f
    override val isPlaying = false
    override fun player() = player
    override fun j() = stored
    override fun isMuted() = muted
    override fun l() = false
    override fun m() = stored
    override fun d(value: Boolean) {}
    override fun storeVolume(value: Float) { stored = value }
    override fun pause() {}
    override fun e() {}
    override fun O(value: Float?) = null
    override fun M() = emptyMap<String, Any?>()
  }

  @Test
  fun positionAndDurationAreInSecondsAndUnsetDurationIsZero() = with(Playable.Defaults) {
    val playable = TestPlayable(null, false)
    // 2500 ms reads as 2.5 s, and an unset duration reads as 0.
    assertEquals(2.5, playable.currentTime(), 0.0)
    assertEquals(0.0, playable.duration(), 0.0)
    assertNull(playable.setVolume(0.3f))
  }

  @Test
  fun volumeIsClampedAndAMutedPlayerStaysSilent() = with(Playable.Defaults) {
    val appContext = AppContext(ReactContext(RuntimeEnvironment.getApplication()))
    fun TestPlayable.set(value: Float?, stored: Float, played: Float) {
      setVolume(value)
      // Idling the main looper runs work setVolume queued there before the values are checked.
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(stored, this.stored, 0f)
      assertEquals(played, playerVolume, 0f)
    }
    val playable = TestPlayable(appContext, false)
    // 3 clamps to 1, -0.5 to 0, and null is taken as 1.
    playable.set(3f, 1f, 1f)
    playable.set(-0.5f, 0f, 0f)
    playable.set(null, 1f, 1f)
    val muted = TestPlayable(appContext, true)
    // A muted playable stores 0.4 but plays 0, and setting 0 while muted keeps the stored 0.4.
    muted.set(0.4f, 0.4f, 0f)
    muted.set(0f, 0.4f, 0f)
    appContext.onDestroy()
  }
}
