/*
 * Activity built on hZ2 that supplies an lZ2 wired to the "main" component, runs dE3.k before base
 * creation and changes how b() behaves on older Android releases.
 */
package com.garnotia.online

import android.os.Build
import android.os.Bundle
import unnamed.Mp0
import unnamed.dE3
import unnamed.fq0
import unnamed.hZ2
import unnamed.lZ2
import unnamed.sZ2

class MainActivity : hZ2() {
  protected fun mainComponentName(): String = "main"

  /**
   * The object expression is an anonymous fq0 subclass that overrides nothing and is built from
   * this activity, the "main" name and Mp0.a().
   */
  override fun L0(): lZ2 =
      sZ2(
          this,
          true,
          object : fq0(
              this,
              mainComponentName(),
              Mp0.a(),
          ) {})

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate, so it takes effect before the base class's own creation steps.
    dE3.k(this)
    // Saved state is not restored
    super.onCreate(null)
  }

  override fun b() {
    // Up to Android 11 the task is sent to the background instead of being finished
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
      // With false, the move succeeds only if this activity is the root of its task; when it
      // returns false, the base b() runs instead.
      if (!moveTaskToBack(false)) {
        super.b()
      }
    } else {
      super.b()
    }
  }
}
