/*
 * Starts a created coroutine with kotlinx's startCoroutineCancellable: resumes it through its
 * context's dispatcher, and a coroutine whose job is cancelled before it is dispatched never runs its
 * body. If starting fails, the completion is resumed with the failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.intrinsics.startCoroutineCancellable

object CancellableLauncher {
    @JvmStatic
    fun launch(job: Continuation<Unit>, completion: Continuation<*>) {
        job.startCoroutineCancellable(completion)
    }
}
