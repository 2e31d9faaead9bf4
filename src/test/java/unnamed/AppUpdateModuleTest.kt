/*
 * Calls the store update module through the bridge with neither store's client on the device, and
 * expects every check and flow to resolve false or null rather than reject. The bridge is built
 * from the current context of a started ReactHostImpl, resumed with an activity only when a test
 * needs one. The call helper pumps the main looper in steps because the store tasks answer through
 * listeners rather than at once.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import com.facebook.react.runtime.ReactHostImpl
import expo.modules.kotlin.AppContext
import org.junit.After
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

/** ExpoStoreUpdate as JavaScript calls it, with neither Play Store nor RuStore on the device. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val host = ReactHostImpl(app, emptyList()).apply { start() } // holds the context the bridge holds weakly
  private lateinit var bridge: AppContext

  @After
  fun tearDown() = bridge.onDestroy()

  private fun bridgeWith(activity: Activity?) {
    // Resuming the host first makes the activity current, so the module can find it through the
    // context.
    if (activity != null) host.onHostResume(activity, null)
    bridge = AppContext(host.currentReactContext!!)
  }

  /** Calls an async function and lets the store tasks finish; every one must settle without rejecting. */
  private fun call(function: String): Any? {
    val promise = bridge.callAsyncFunction("ExpoStoreUpdate", function)
    // Up to 100 rounds of 100 ms of looper time plus a 20 ms wait, so callbacks posted from other
    // threads also settle the promise.
    for (i in 0 until 100) {
      if (promise.isSettled) break
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
      promise.await(20)
    }
    assertTrue("$function settled", promise.isSettled)
    assertNull(promise.errorCode)
    return promise.value
  }

  @Test
  fun installSourceIsTheRecordedInstaller() {
    bridgeWith(null)
    // With no recorded installer the source is null.
    assertNull(bridge.callFunction("ExpoStoreUpdate", "getInstallSource"))
    // Records the installer package for this app, which getInstallSource must then return.
    shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "ru.vk.store", "ru.vk.store")
    assertEquals("ru.vk.store", bridge.callFunction("ExpoStoreUpdate", "getInstallSource"))
  }

  @Test
  fun ruStoreHasNoUpdateAndNoReviewAndAnswersLater() {
    bridgeWith(null)
    val check = bridge.callAsyncFunction("ExpoStoreUpdate", "checkRuStoreUpdate")
    assertFalse("answered through the task listener, not at once", check.isSettled)
    // Idling delivers the task listener's answer, which is false.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(false, check.value)
    assertNull(call("getRuStoreUpdateDetails"))
    assertEquals(false, call("startRuStoreUpdate"))
    assertEquals(false, call("requestRuStoreReview"))
  }

  @Test
  fun playCallsResolveFalseOrNullWithoutPlayStore() {
    // A resumed activity is present, so the flows reach the missing store client and resolve false
    // or null.
    bridgeWith(Robolectric.buildActivity(Activity::class.java).setup().get())
    assertEquals(false, call("checkPlayUpdate"))
    assertNull(call("getPlayUpdateDetails"))
    assertEquals(false, call("startPlayUpdate"))
    assertEquals(false, call("requestPlayReview"))
  }

  @Test
  fun playFlowsNeedACurrentActivity() {
    bridgeWith(null)
    // Without a current activity the flows resolve false at once, with no looper idling.
    assertEquals(false, bridge.callAsyncFunction("ExpoStoreUpdate", "startPlayUpdate").value)
    assertEquals(false, bridge.callAsyncFunction("ExpoStoreUpdate", "requestPlayReview").value)
  }
}
