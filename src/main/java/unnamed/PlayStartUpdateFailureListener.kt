/*
 * Resolves startPlayUpdate with false when fetching Play update info fails.
 */
package unnamed

import com.google.android.gms.tasks.OnFailureListener
import expo.modules.kotlin.Promise

class PlayStartUpdateFailureListener(private val promise: Promise) : OnFailureListener {
  override fun onFailure(it: Exception) {
    promise.resolve(false)
  }
}
