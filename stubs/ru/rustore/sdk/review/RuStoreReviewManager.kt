/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.review.RuStoreReviewManager. The RuStore app
 * cannot run here, so there is no review flow to show: requesting or launching one fails.
 */
package ru.rustore.sdk.review

import ru.rustore.sdk.core.exception.RuStoreException
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.review.model.ReviewInfo

class RuStoreReviewManager internal constructor(private val packageName: String) {
  fun requestReviewFlow(): Task<ReviewInfo> =
    Task.failed(RuStoreException("No review flow available for $packageName"))

  fun launchReviewFlow(reviewInfo: ReviewInfo): Task<Unit> =
    Task.failed(RuStoreException("No review flow available for $packageName"))
}
