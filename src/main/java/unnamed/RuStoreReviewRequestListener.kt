/*
 * Second stage of requestRuStoreReview. With the obtained review info, it launches the review flow
 * on the same manager and leaves the promise to the completion listeners.
 */
package unnamed

import expo.modules.kotlin.Promise
import ru.rustore.sdk.core.tasks.OnSuccessListener
import ru.rustore.sdk.review.RuStoreReviewManager
import ru.rustore.sdk.review.model.ReviewInfo

class RuStoreReviewRequestListener(
  private val reviewManager: RuStoreReviewManager,
  private val promise: Promise
) : OnSuccessListener<ReviewInfo> {
  override fun onSuccess(it: ReviewInfo) {
    onReviewInfo(it)
  }

  /**
   * A successful launch resolves true and a failed launch resolves false.
   */
  private fun onReviewInfo(info: ReviewInfo) {
    reviewManager.launchReviewFlow(info)
      .addOnSuccessListener(RuStoreReviewCompleteListener(promise))
      .addOnFailureListener(RuStoreReviewCompleteFailureListener(promise))
  }

}
