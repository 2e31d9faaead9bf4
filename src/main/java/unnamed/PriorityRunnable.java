package unnamed;

/**
 * A simple runnable decorator that changes the thread priority to {@link
 * android.os.Process#THREAD_PRIORITY_BACKGROUND}.
 */
class PriorityRunnable implements Runnable {
    final PriorityThreadFactory factory;
    final Runnable runnable;

    PriorityRunnable(PriorityThreadFactory factory, Runnable runnable) {
        this.factory = factory;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
