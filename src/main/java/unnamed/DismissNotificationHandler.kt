/*
 * Casts the first argument to String and passes it to DismissTracker.dismiss.
 */
package unnamed

object DismissNotificationHandler : (Array<out Any?>) -> Unit {
  override fun invoke(args: Array<out Any?>) {
    val id = args[0] as String
    DismissTracker.dismiss(id)
  }
}
