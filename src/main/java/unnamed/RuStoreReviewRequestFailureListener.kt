/*
 * Resolves requestRuStoreReview with false when requesting review info fails, so no flow is
 * launched.
 */
package unnamed

import expo.modules.kotlin.Promise
import ru.rustore.sdk.core.tasks.OnFailureListener

class RuStoreReviewRequestFailureListener(private val promise: Promise) : OnFailureListener {
  override fun onFailure(it: Throwable) {
    promise.resolve(false)
  }
}
