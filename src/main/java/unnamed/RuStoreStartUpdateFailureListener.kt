/*
 * Resolves startRuStoreUpdate with false when fetching RuStore update info fails, before any flow
 * starts.
 */
package unnamed

import expo.modules.kotlin.Promise
import ru.rustore.sdk.core.tasks.OnFailureListener

class RuStoreStartUpdateFailureListener(private val promise: Promise) : OnFailureListener {
  override fun onFailure(it: Throwable) {
    promise.resolve(false)
  }
}
