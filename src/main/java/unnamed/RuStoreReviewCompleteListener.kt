/*
 * Resolves requestRuStoreReview with true once the launched RuStore review flow reports success;
 * the Unit value is ignored.
 */
package unnamed

import expo.modules.kotlin.Promise
import ru.rustore.sdk.core.tasks.OnSuccessListener

class RuStoreReviewCompleteListener(private val promise: Promise) : OnSuccessListener<Unit> {
  override fun onSuccess(it: Unit) {
    onReviewFlowComplete(it)
  }

  private fun onReviewFlowComplete(unit: Unit) {
    promise.resolve(true)
  }
}
