/*
 * Stand-in for Expo's React package and its NativeModulesProxy: the native module through which a
 * React instance holds the Expo AppContext (the module registry and JS bridge of the stand-in).
 */
package expo.modules.adapters.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactContext
import expo.modules.kotlin.AppContext

class NativeModulesProxy(reactContext: ReactContext) : NativeModule {
  val appContext = AppContext(reactContext)
}

class ExpoModulesPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactContext): List<NativeModule> =
    listOf(NativeModulesProxy(reactContext))
}
