/*
 * Stand-in for React Native's ReactActivity: an activity that hands its lifecycle and back button to
 * a ReactActivityDelegate, which runs the React host for it.
 */
package com.facebook.react

import android.app.Activity
import android.os.Bundle
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

abstract class ReactActivity : Activity(), DefaultHardwareBackBtnHandler {
  val reactActivityDelegate: ReactActivityDelegate by lazy { createReactActivityDelegate() }

  protected abstract fun createReactActivityDelegate(): ReactActivityDelegate

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    reactActivityDelegate.onCreate(savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
    reactActivityDelegate.onResume()
  }

  override fun onDestroy() {
    super.onDestroy()
    reactActivityDelegate.onDestroy()
  }

  @Deprecated("Deprecated in Android")
  override fun onBackPressed() {
    if (!reactActivityDelegate.onBackPressed()) {
      super.onBackPressed()
    }
  }

  override fun invokeDefaultOnBackPressed() {
    @Suppress("DEPRECATION")
    super.onBackPressed()
  }
}
