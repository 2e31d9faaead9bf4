/*
 * Resolves startRuStoreUpdate with false when the started update flow task fails.
 */
package unnamed

import expo.modules.kotlin.Promise
import ru.rustore.sdk.core.tasks.OnFailureListener

class RuStoreFlexibleUpdateFailureListener(private val promise: Promise) : OnFailureListener {
  override fun onFailure(it: Throwable) {
    promise.resolve(false)
  }
}
