package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Holds one mutable enabled flag, false by default, exposed as a plain JVM field.
 */
class SimpleState : AbstractCoroutineContextElement(SimpleState) {
    @JvmField
    var enabled = false
    companion object : CoroutineContext.Key<SimpleState>
}
