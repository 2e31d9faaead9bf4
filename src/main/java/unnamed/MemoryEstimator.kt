/*
 * Memory estimator of the camera pipe; getDefault() is the default one.
 */
package unnamed

internal class MemoryEstimator private constructor() {
  companion object {
    private val default = MemoryEstimator()

    fun getDefault(): MemoryEstimator = default
  }
}
