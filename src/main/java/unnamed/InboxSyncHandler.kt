/*
 * Casts the first argument to String and passes it to InboxSyncService.complete.
 */
package unnamed

import expo.modules.nativepush.messages.InboxSyncService

object InboxSyncHandler : (Array<out Any?>) -> Unit {
  override fun invoke(args: Array<out Any?>) {
    val hint = args[0] as String
    InboxSyncService.complete(hint)
  }
}
