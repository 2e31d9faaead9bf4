/*
 * Resolves requestRuStoreReview with false when launching the review flow fails.
 */
package unnamed

import expo.modules.kotlin.Promise
import ru.rustore.sdk.core.tasks.OnFailureListener

class RuStoreReviewCompleteFailureListener(private val promise: Promise) : OnFailureListener {
  override fun onFailure(it: Throwable) {
    promise.resolve(false)
  }
}
