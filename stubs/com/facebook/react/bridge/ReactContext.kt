/*
 * Stand-in for React Native's ReactContext: the application context of a running React instance,
 * the activity it shows in, and the native modules its packages made.
 */
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

open class ReactContext(base: Context) : ContextWrapper(base) {
  private val nativeModules = mutableListOf<NativeModule>()

  var currentActivity: Activity? = null
    internal set

  fun <T : NativeModule> getNativeModule(type: Class<T>): T? =
    nativeModules.firstOrNull { type.isInstance(it) }?.let(type::cast)

  internal fun addNativeModules(modules: List<NativeModule>) {
    nativeModules += modules
  }
}
