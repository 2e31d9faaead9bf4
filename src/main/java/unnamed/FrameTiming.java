/*
 * Singleton giving a fixed frame interval: Math.floor turns 16.67 into 16 milliseconds, which
 * getFrameIntervalMillis returns.
 */
package unnamed;

public final class FrameTiming {
    public static final FrameTiming INSTANCE = new FrameTiming();
    // One frame at 60 frames per second, in milliseconds.
    private static final long FRAME_INTERVAL_MS = (long) Math.floor(16.666666666666668);

    private FrameTiming() {
    }

    public final long getFrameIntervalMillis() {
        return FRAME_INTERVAL_MS;
    }
}
