/*
 * Compose's CharSequence.substring(TextRange): the text between the packed range's ends.
 */
package unnamed;

final class O14 {
    private O14() {
    }

    static String e(CharSequence text, long range) {
        int start = TextRanges.start(range);
        int end = TextRanges.end(range);
        return text.subSequence(Math.min(start, end), Math.max(start, end)).toString();
    }
}
