/*
 * Stand-in for React Native's ReactNativeApplicationEntryPoint: loadReactNative would load the native
 * libraries of React Native; none exist on this host, so there is nothing to load.
 */
package com.facebook.react

import android.content.Context

object ReactNativeApplicationEntryPoint {
  @JvmStatic
  fun loadReactNative(context: Context) {
  }
}
