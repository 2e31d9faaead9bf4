/*
 * Stand-in for expo-modules-core's Package and its lifecycle listener interfaces: what an Expo
 * package hands the app besides its modules.
 */
package expo.modules.core.interfaces

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

interface ReactActivityLifecycleListener {
  fun onCreate(activity: Activity, savedInstanceState: Bundle?) {}
}

interface ApplicationLifecycleListener {
  fun onCreate(application: Application) {}

  fun onConfigurationChanged(newConfig: Configuration) {}
}

/** A module of an Expo package that other native code, not JavaScript, looks up (legacyModule). */
interface InternalModule

interface Package {
  fun createInternalModules(context: Context): List<InternalModule> = emptyList()

  fun createReactActivityLifecycleListeners(activityContext: Context): List<ReactActivityLifecycleListener> =
    emptyList()

  fun createApplicationLifecycleListeners(context: Context): List<ApplicationLifecycleListener> = emptyList()
}
