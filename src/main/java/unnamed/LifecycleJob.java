package unnamed;

import kotlin.jvm.functions.Function2;

final class LifecycleJob extends CoroutineTask {
    private final Resumable job;

    public LifecycleJob(ExecutionContext context, Function2 block) {
        super(context, false);
        this.job = CoroutineStarter.createUnintercepted(block, this, this);
    }

    @Override
    protected void onStart() {
        CancellableLauncher.launch(this.job, this);
    }
}
