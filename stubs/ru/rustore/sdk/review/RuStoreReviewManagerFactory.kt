/*
 * A stand-in for the RuStore SDK's ru.rustore.sdk.review.RuStoreReviewManagerFactory: makes the
 * review manager for an app.
 */
package ru.rustore.sdk.review

import android.content.Context

object RuStoreReviewManagerFactory {
  fun create(context: Context): RuStoreReviewManager = RuStoreReviewManager(context.packageName)
}
