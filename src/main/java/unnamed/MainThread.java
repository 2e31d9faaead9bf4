/*
 * Captures the main looper's thread id once at class load. If the lookup throws, the id is -1,
 * which no real thread id equals since thread ids are positive.
 */
package unnamed;

import android.os.Looper;

public abstract class MainThread {
    private static final long mainThreadId;

    static {
        long threadId;
        try {
            threadId = Looper.getMainLooper().getThread().getId();
        } catch (Exception e) {
            threadId = -1;
        }
        mainThreadId = threadId;
    }

    public static final long getMainThreadId() {
        return mainThreadId;
    }
}
