/*
 * Resolves startRuStoreUpdate with true once the update flow task succeeds, for immediate and
 * flexible types alike; the Int result is ignored.
 */
package unnamed

import expo.modules.kotlin.Promise
import ru.rustore.sdk.core.tasks.OnSuccessListener

class RuStoreFlexibleUpdateSuccessListener(private val promise: Promise) : OnSuccessListener<Int> {
  override fun onSuccess(it: Int) {
    onCompleteUpdateSuccess(it)
  }

  private fun onCompleteUpdateSuccess(it: Int) {
    promise.resolve(true)
  }
}
