/*
 * Name of a camera backend.
 */
package unnamed

@JvmInline
internal value class IK(val value: String) {
  companion object {
    fun a(value: String): IK = IK(value)

    fun f(value: String): String = IK(value).toString()
  }
}
