/*
 * Composition tracing under the names ModalSheetContentLambda uses: k is isTraceInProgress, o is
 * traceEventStart and n is traceEventEnd.
 */
package unnamed;

public final class R40 {
    private R40() {
    }

    public static boolean k() {
        return ComposeTracing.isTraceInProgress();
    }

    public static void o(int key, int dirty1, int dirty2, String info) {
        ComposeTracing.traceEventStart(key, dirty1, dirty2, info);
    }

    public static void n() {
        ComposeTracing.traceEventEnd();
    }
}
