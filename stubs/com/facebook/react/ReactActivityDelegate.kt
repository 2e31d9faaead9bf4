/*
 * Stand-in for React Native's ReactActivityDelegate: starts the application's React host for the
 * activity and loads the JavaScript component named mainComponentName (no JavaScript runs here).
 */
package com.facebook.react

import android.app.Activity
import android.os.Bundle
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

open class ReactActivityDelegate(
  protected val activity: Activity?,
  open val mainComponentName: String?
) {
  protected open val reactHost: ReactHost
    get() = (requireNotNull(activity).application as ReactApplication).reactHost

  open fun onCreate(savedInstanceState: Bundle?) {
    reactHost.start()
  }

  open fun onResume() {
    reactHost.onHostResume(activity, activity as? DefaultHardwareBackBtnHandler)
  }

  open fun onDestroy() {
    reactHost.onHostDestroy(activity)
  }

  open fun onBackPressed(): Boolean = reactHost.onBackPressed()
}
