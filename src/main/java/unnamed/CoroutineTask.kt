/*
 * A coroutine that runs a block for its side effects and returns nothing (kotlinx's
 * StandaloneCoroutine). It starts at once when active, or waits for start() when not. A failure
 * the parent does not take goes to the context's exception handler.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

@OptIn(InternalCoroutinesApi::class)
abstract class CoroutineTask(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<Unit>(parentContext, true, active) {
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
