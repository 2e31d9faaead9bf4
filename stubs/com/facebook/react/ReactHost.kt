/*
 * Stand-in for React Native's ReactHost: starts one React instance (a ReactContext with the native
 * modules of every package), follows the activity it shows in, and takes the back button. No
 * JavaScript runs here, so no JS back handler exists and a back press goes to the activity's default
 * handler, as React Native does when JavaScript does not handle it.
 */
package com.facebook.react

import android.app.Activity
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

interface ReactHost {
  val currentReactContext: ReactContext?

  fun start()

  fun onHostResume(activity: Activity?, backBtnHandler: DefaultHardwareBackBtnHandler?)

  fun onHostDestroy(activity: Activity?)

  fun onBackPressed(): Boolean
}
