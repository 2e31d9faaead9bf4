/*
 * The application as the holder of the running React instance: BackgroundConnectionService reads the
 * live React context through it (MainApplication, whose ReactHost holds that context).
 */
package unnamed

import com.facebook.react.ReactHost

interface ReactInstanceOwner {
  val reactInstanceManager: ReactHost?
}
