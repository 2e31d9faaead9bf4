/*
 * Stand-in for React Native's ReactPackage: what PackageList hands the React host; each package
 * makes its native modules for a new React context.
 */
package com.facebook.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactContext

interface ReactPackage {
  fun createNativeModules(reactContext: ReactContext): List<NativeModule>
}
