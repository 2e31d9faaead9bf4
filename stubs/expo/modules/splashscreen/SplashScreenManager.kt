/*
 * Stand-in for expo-splash-screen's SplashScreenManager. The real one keeps the splash screen up
 * until JavaScript draws its first frame; no JavaScript draws here, so there is nothing to keep up.
 */
package expo.modules.splashscreen

import android.app.Activity

object SplashScreenManager {
  @JvmStatic
  fun registerOnActivity(activity: Activity) {
  }
}
