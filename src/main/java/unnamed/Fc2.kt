/*
 * Memory estimator of the camera pipe; b() is the default one.
 */
package unnamed

internal class Fc2 private constructor() {
  companion object {
    private val default = Fc2()

    fun b(): Fc2 = default
  }
}
