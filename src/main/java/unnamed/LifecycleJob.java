/*
 * Coroutine task that creates its coroutine from the block at construction but launches it only in
 * onStart.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

final class LifecycleJob extends CoroutineTask {
    private final Continuation job;

    public LifecycleJob(CoroutineContext context, Function2 block) {
        super(context, false);
        // The task itself is both the block's receiver and its completion.
        this.job = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    protected void onStart() {
        CancellableLauncher.launch(this.job, this);
    }
}
