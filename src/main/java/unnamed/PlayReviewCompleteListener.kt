/*
 * Resolves requestPlayReview with true whenever the launched review flow completes, whether or not
 * that task succeeded.
 */
package unnamed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import expo.modules.kotlin.Promise

class PlayReviewCompleteListener(private val promise: Promise) : OnCompleteListener<Void> {
  override fun onComplete(it: Task<Void>) {
    promise.resolve(true)
  }
}
