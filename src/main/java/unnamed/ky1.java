/*
 * kotlinx.coroutines' Job.invokeOnCompletion(invokeImmediately, handler) for a my1 node, in Kotlin's
 * default-argument form: bit 1 of mask stands for invokeImmediately = true.
 */
package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

final class ky1 {
    private ky1() {
    }

    static DisposableHandle m(Job job, boolean invokeImmediately, my1 node, int mask, Object marker) {
        if ((mask & 1) != 0) {
            invokeImmediately = true;
        }
        return job.invokeOnCompletion(node.v(), invokeImmediately, cause -> {
            node.w(cause);
            return Unit.INSTANCE;
        });
    }
}
