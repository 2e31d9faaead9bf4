/*
 * Edits closer in time than mergeIntervalMillis() milliseconds may merge into one undo step.
 */
package unnamed;

final class TextUndoTiming {
    private TextUndoTiming() {
    }

    static long mergeIntervalMillis() {
        return 5000L;
    }
}
