/*
 * Composition trace events (Compose's ComposerKt tracing), written as androidx.tracing sections
 * while a trace is being recorded.
 */
package unnamed;

import androidx.tracing.Trace;

public final class ComposeTracing {
    private ComposeTracing() {
    }

    public static boolean isTraceInProgress() {
        return Trace.isEnabled();
    }

    public static void traceEventStart(int key, int dirty1, int dirty2, String info) {
        Trace.beginSection(info);
    }

    public static void traceEventEnd() {
        Trace.endSection();
    }
}
