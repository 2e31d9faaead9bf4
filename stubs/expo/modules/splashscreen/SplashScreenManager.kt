/*
 * Stand-in for expo-splash-screen's SplashScreenManager. The real one keeps the splash screen up
 * until JavaScript draws its first frame; no JavaScript draws here, so it only records the activity
 * it was registered on.
 */
package expo.modules.splashscreen

import android.app.Activity
import java.lang.ref.WeakReference

object SplashScreenManager {
  private var activity = WeakReference<Activity>(null)

  @JvmStatic
  fun registerOnActivity(activity: Activity) {
    this.activity = WeakReference(activity)
  }
}
