package unnamed

/**
 * Holds one mutable enabled flag, false by default, exposed as a plain JVM field.
 */
class SimpleState : n0(SimpleState) {
    @JvmField
    var enabled = false
    companion object : sc0.c<SimpleState>
}
