/*
 * Activity built on ReactActivity that supplies a ReactActivityDelegate wired to the "main" component,
 * runs SplashScreenManager.registerOnActivity before base creation and changes how
 * invokeDefaultOnBackPressed() behaves on older Android releases.
 */
package com.garnotia.online

import android.os.Build
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import expo.modules.splashscreen.SplashScreenManager

class MainActivity : ReactActivity() {
  protected fun mainComponentName(): String = "main"

  /**
   * The object expression is an anonymous DefaultReactActivityDelegate subclass that overrides
   * nothing and is built from this activity, the "main" name and fabricEnabled.
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      ReactActivityDelegateWrapper(
          this,
          true,
          object : DefaultReactActivityDelegate(
              this,
              mainComponentName(),
              DefaultNewArchitectureEntryPoint.fabricEnabled,
          ) {})

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate, so it takes effect before the base class's own creation steps.
    SplashScreenManager.registerOnActivity(this)
    // Saved state is not restored
    super.onCreate(null)
  }

  override fun invokeDefaultOnBackPressed() {
    // Up to Android 11 the task is sent to the background instead of being finished
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      // With false, the move succeeds only if this activity is the root of its task; when it
      // returns false, the base invokeDefaultOnBackPressed() runs instead.
      if (!moveTaskToBack(false)) {
        super.invokeDefaultOnBackPressed()
      }
    } else {
      super.invokeDefaultOnBackPressed()
    }
  }
}
