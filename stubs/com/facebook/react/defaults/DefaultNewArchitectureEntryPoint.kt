/*
 * Stand-in for React Native's DefaultNewArchitectureEntryPoint: the new-architecture switches and
 * the release level the app runs at.
 */
package com.facebook.react.defaults

import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
  @JvmStatic
  var releaseLevel: ReleaseLevel = ReleaseLevel.STABLE

  @JvmStatic
  val fabricEnabled: Boolean = true
}
