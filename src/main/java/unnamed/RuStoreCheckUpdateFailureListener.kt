/*
 * Resolves checkRuStoreUpdate with false when the update-info task fails, so the caller never sees
 * a rejection.
 */
package unnamed

import expo.modules.kotlin.Promise
import ru.rustore.sdk.core.tasks.OnFailureListener

class RuStoreCheckUpdateFailureListener(private val promise: Promise) : OnFailureListener {
  override fun onFailure(it: Throwable) {
    promise.resolve(false)
  }
}
