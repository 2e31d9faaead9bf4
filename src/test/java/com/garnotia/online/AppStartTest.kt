/*
 * Robolectric tests that start the app from its launcher intent and check the application class,
 * the React context bound to the activity, the exact set of Expo modules, and back handling on old
 * and new Android.
 */
package com.garnotia.online

import android.os.Build
import com.facebook.react.ReactApplication
import expo.modules.adapters.react.NativeModulesProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/** Starts the app as Android does: the application from the manifest, then the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  private fun launch(): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    // Fails if the manifest gives the package no launcher activity.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    assertEquals(MainActivity::class.java.name, intent.component!!.className)
    // setup() takes the activity through create, start and resume, so each test gets a resumed
    // activity.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
  }

  @Test
  fun launcherIntentStartsTheAppWithItsModules() {
    val activity = launch().get()
    val app = activity.application
    assertTrue(app is MainApplication)
    // The React context must already exist once setup returns, or the test fails here.
    val reactContext = (app as ReactApplication).reactHost.currentReactContext!!
    val modules = reactContext.getNativeModule(NativeModulesProxy::class.java)!!.appContext.moduleNames
    println(
      "Started ${app.javaClass.simpleName}; ${activity.javaClass.simpleName} resumed: " +
        "${!activity.isFinishing && reactContext.currentActivity === activity}; " +
        "component \"${activity.reactActivityDelegate.mainComponentName}\"; Expo modules: $modules"
    )
    assertTrue(reactContext.currentActivity === activity)
    assertEquals("main", activity.reactActivityDelegate.mainComponentName)
    // The set must match exactly, so adding or removing a native module means changing this list.
    assertEquals(
      setOf(
        "ExpoStoreUpdate", "ExpoApkInstaller", "ExpoHomeShortcut", "ExpoMediaProxy", "ExpoTextFormatMenu",
        "ExpoNativePush"
      ),
      modules
    )
  }

  @Suppress("DEPRECATION")
  @Test
  fun backFinishesOnCurrentAndroidButMovesTaskToBackUpToAndroid11() {
    val current = launch().get()
    current.onBackPressed()
    assertTrue(current.isFinishing)

    // SDK_INT is saved and put back in finally, because the faked level would otherwise carry into
    // later tests.
    val sdk = Build.VERSION.SDK_INT
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
    try {
      val old = launch().get()
      old.onBackPressed()
      // On Android 11 (R), back keeps the activity alive instead of finishing it.
      assertFalse(old.isFinishing)
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }
  }
}
