/*
 * Resolves getRuStoreUpdateDetails with null on a failed update-info task, the same value as the
 * no-update case.
 */
package unnamed

import expo.modules.kotlin.Promise
import ru.rustore.sdk.core.tasks.OnFailureListener

class RuStoreUpdateDetailsFailureListener(private val promise: Promise) : OnFailureListener {
  override fun onFailure(it: Throwable) {
    promise.resolve(null)
  }
}
