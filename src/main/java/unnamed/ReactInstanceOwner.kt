/*
 * The application as a holder of the running React instance: BackgroundConnectionService reads the
 * live React context through it.
 */
package unnamed

import com.facebook.react.ReactHost

interface ReactInstanceOwner {
  val reactInstanceManager: ReactHost?
}
