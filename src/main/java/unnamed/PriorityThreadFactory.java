package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Creates the resource cleanup thread, which runs at {@link
 * android.os.Process#THREAD_PRIORITY_BACKGROUND}.
 */
class PriorityThreadFactory implements ThreadFactory {

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(
				new PriorityRunnable(this, runnable), /* name= */ "glide-active-resources");
	}
}
