/*
 * Compose's TextRange packed in a long: start in the high 32 bits, end in the low 32 bits.
 */
package unnamed;

public final class TextRanges {
    private TextRanges() {
    }

    public static long pack(int start, int end) {
        return ((long) start << 32) | (end & 0xFFFFFFFFL);
    }

    public static int start(long range) {
        return (int) (range >> 32);
    }

    public static int end(long range) {
        return (int) range;
    }

    /** Whether the range is collapsed (a cursor). */
    public static boolean isCollapsed(long range) {
        return start(range) == end(range);
    }

    /** The smaller of the range's two ends. */
    public static int min(long range) {
        return Math.min(start(range), end(range));
    }

    /** Compose's CharSequence.substring(TextRange): the text between the range's ends. */
    public static String substring(CharSequence text, long range) {
        int start = start(range);
        int end = end(range);
        return text.subSequence(Math.min(start, end), Math.max(start, end)).toString();
    }
}
