/*
 * Direction to move focus in; b.e() is the next element, b.f() the previous one.
 */
package unnamed

@JvmInline
value class PZ0(val value: Int) {
  companion object b {
    fun e(): PZ0 = PZ0(1)

    fun f(): PZ0 = PZ0(2)
  }
}
