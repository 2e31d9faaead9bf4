/*
 * Direction to move focus in: next() is the next element, previous() the previous one.
 */
package unnamed

@JvmInline
value class FocusDirection(val value: Int) {
  companion object {
    fun next(): FocusDirection = FocusDirection(1)

    fun previous(): FocusDirection = FocusDirection(2)
  }
}
