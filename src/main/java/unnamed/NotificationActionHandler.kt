/*
 * Returns DismissTracker.handleAction's result for nullable raw data in the first argument and a
 * required String id in the second.
 */
package unnamed

object NotificationActionHandler : (Array<out Any?>) -> Any? {
  override fun invoke(args: Array<out Any?>): Any? {
    val rawData = args[0] as String?
    val id = args[1] as String
    return DismissTracker.handleAction(rawData, id)
  }
}
