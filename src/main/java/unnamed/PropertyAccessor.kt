/*
 * Reads and writes the introspected properties of a target by their index in the property list.
 */
package unnamed

interface PropertyAccessor {
  fun `__pika$PropertyGet`(target: Any?, index: Int): Any?

  fun `__pika$PropertySet`(target: Any?, index: Int, value: Any?)
}
