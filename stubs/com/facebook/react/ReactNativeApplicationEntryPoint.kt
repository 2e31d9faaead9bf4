/*
 * Stand-in for React Native's ReactNativeApplicationEntryPoint: loadReactNative would load the native
 * libraries of React Native; none exist on this host, so it only records that the app asked.
 */
package com.facebook.react

import android.content.Context

object ReactNativeApplicationEntryPoint {
  @JvmStatic
  var isLoaded: Boolean = false
    private set

  @JvmStatic
  fun loadReactNative(context: Context) {
    isLoaded = true
  }
}
