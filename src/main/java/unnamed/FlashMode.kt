/*
 * Wraps an Int as three fixed modes, 0 to 2; only the first and last are public.
 */
package unnamed

@JvmInline
value class FlashMode private constructor(val value: Int) {
    companion object {
        val first = FlashMode(0)

        private val second = FlashMode(1)

        val last = FlashMode(2)

        private val VALUES = listOf(first, second, last)
    }
}
