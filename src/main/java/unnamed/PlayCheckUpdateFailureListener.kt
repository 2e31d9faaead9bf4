/*
 * Resolves checkPlayUpdate with false when Play's update-info task fails.
 */
package unnamed

import com.google.android.gms.tasks.OnFailureListener
import expo.modules.kotlin.Promise

class PlayCheckUpdateFailureListener(private val promise: Promise) : OnFailureListener {
  override fun onFailure(it: Exception) {
    promise.resolve(false)
  }
}
