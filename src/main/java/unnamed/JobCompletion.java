/*
 * kotlinx.coroutines' Job.invokeOnCompletion(invokeImmediately, handler) for a JobNode, in Kotlin's
 * default-argument form: bit 1 of mask stands for invokeImmediately = true.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

final class JobCompletion {
    private JobCompletion() {
    }

    static DisposableHandle invokeOnCompletion(Job job, boolean invokeImmediately, JobNode node, int mask, Object marker) {
        if ((mask & 1) != 0) {
            invokeImmediately = true;
        }
        return job.invokeOnCompletion(node.getOnCancelling(), invokeImmediately, cause -> {
            node.invoke(cause);
            return Unit.INSTANCE;
        });
    }
}
