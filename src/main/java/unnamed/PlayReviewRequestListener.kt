/*
 * Second stage of requestPlayReview. Once the review-info request completes, it launches the
 * review flow on the stored activity, or resolves false if the request failed.
 */
package unnamed

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import expo.modules.kotlin.Promise

class PlayReviewRequestListener(
  private val promise: Promise,
  private val manager: ReviewManager,
  private val activity: Activity) : OnCompleteListener<ReviewInfo> {

  override fun onComplete(request: Task<ReviewInfo>) {
    if (!request.isSuccessful) {
      promise.resolve(false)
      return
    }
    // The result is read only after the isSuccessful check, because reading the result of a failed
    // task throws.
    val reviewInfo = request.result
    val flow = manager.launchReviewFlow(activity, reviewInfo)
    flow.addOnCompleteListener(PlayReviewCompleteListener(promise))
  }
}
