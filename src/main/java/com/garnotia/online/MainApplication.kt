/*
 * Application implementing ReactApplication that builds its ReactHost component lazily, sets the
 * ReleaseLevel on DefaultNewArchitectureEntryPoint at startup before calling loadReactNative and
 * onApplicationCreate, and forwards configuration changes to ApplicationLifecycleDispatcher.
 */
package com.garnotia.online

import android.app.Application
import android.content.res.Configuration
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ExpoReactHostFactory
import unnamed.ReactInstanceOwner

class MainApplication : Application(), ReactApplication, ReactInstanceOwner {

    /**
     * Built once, on first use, under the default synchronized lazy mode.
     */
    private val component: ReactHost by lazy {
        ExpoReactHostFactory.getDefaultReactHost(
            applicationContext,
            PackageList(this).packages,
        )
    }

    override val reactHost get() = component

    override val reactInstanceManager get() = component

    override fun onCreate() {
        super.onCreate()
        DefaultNewArchitectureEntryPoint.releaseLevel = (
          try {
            // uppercase() uses the root locale, giving "STABLE"; a name matching no constant
            // throws IllegalArgumentException and falls back to STABLE.
            ReleaseLevel.valueOf("stable".uppercase())
          } catch (e: IllegalArgumentException) {
            ReleaseLevel.STABLE
          }
        )
        ReactNativeApplicationEntryPoint.loadReactNative(this)
        ApplicationLifecycleDispatcher.onApplicationCreate(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Called after super, so Application's own handling runs first.
        ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
    }
}
