/*
 * Starts a created coroutine (kotlinx's startCoroutineCancellable): resumes it through its
 * context's dispatcher. If starting fails, the completion is resumed with the failure.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume

object CancellableLauncher {
    @JvmStatic
    fun launch(job: Continuation<Unit>, completion: Continuation<*>) {
        try {
            job.intercepted().resume(Unit)
        } catch (e: Throwable) {
            completion.resumeWith(Result.failure(e))
        }
    }
}
