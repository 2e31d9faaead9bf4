/*
 * Stand-in for React Native's UiThreadUtil: runs work on the main thread.
 */
package com.facebook.react.bridge

import android.os.Handler
import android.os.Looper

object UiThreadUtil {
  @JvmStatic
  fun isOnUiThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

  @JvmStatic
  fun runOnUiThread(runnable: Runnable) {
    if (isOnUiThread()) runnable.run() else Handler(Looper.getMainLooper()).post(runnable)
  }
}
