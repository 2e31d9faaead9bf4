/*
 * Stand-in for React Native's ReactHostImpl (see ReactHost).
 */
package com.facebook.react.runtime

import android.app.Activity
import android.content.Context
import com.facebook.react.ReactHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler

/**
 * Makes the context at once on the calling thread, only on the first start; React Native's starts
 * a background task that loads the JavaScript bundle.
 */
class ReactHostImpl(
  private val context: Context,
  private val packages: List<ReactPackage>
) : ReactHost {
  private var backBtnHandler: DefaultHardwareBackBtnHandler? = null

  override var currentReactContext: ReactContext? = null
    private set

  override fun start() {
    if (currentReactContext != null) return
    val reactContext = ReactContext(context)
    currentReactContext = reactContext
    packages.forEach { reactContext.addNativeModules(it.createNativeModules(reactContext)) }
  }

  override fun onHostResume(activity: Activity?, backBtnHandler: DefaultHardwareBackBtnHandler?) {
    this.backBtnHandler = backBtnHandler
    currentReactContext?.currentActivity = activity
  }

  override fun onHostDestroy(activity: Activity?) {
    val reactContext = currentReactContext ?: return
    if (reactContext.currentActivity === activity) {
      reactContext.currentActivity = null
      backBtnHandler = null
    }
  }

  override fun onBackPressed(): Boolean {
    val handler = backBtnHandler ?: return false
    handler.invokeDefaultOnBackPressed()
    return true
  }
}
