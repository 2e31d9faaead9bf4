/*
 * Application implementing wZ2 that builds its j03 component lazily, hands an F73 value to Mp0.e
 * at startup before calling I13.a and Uj.b, and forwards configuration changes to Uj.c.
 */
package com.garnotia.online

import android.app.Application
import android.content.res.Configuration
import unnamed.Ay2
import unnamed.F73
import unnamed.I13
import unnamed.Mp0
import unnamed.RP0
import unnamed.Uj
import unnamed.j03
import unnamed.wZ2

class MainApplication : Application(), wZ2 {

    /**
     * Built once, on the first b() call, under the default synchronized lazy mode.
     */
    private val component: j03 by lazy {
        RP0.b(
            applicationContext,
            Ay2(this).a(),
        )
    }

    override fun b() = component

    override fun onCreate() {
        super.onCreate()
        Mp0.e(
          try {
            // uppercase() uses the root locale, giving "STABLE"; a name matching no constant
            // throws IllegalArgumentException and falls back to STABLE.
            F73.valueOf("stable".uppercase())
          } catch (e: IllegalArgumentException) {
            F73.STABLE
          }
        )
        I13.a(this)
        Uj.b(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Called after super, so Application's own handling runs first.
        Uj.c(this, newConfig)
    }
}
