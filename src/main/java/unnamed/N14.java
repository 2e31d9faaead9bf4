/*
 * TextRanges under short names: h says whether a packed range is collapsed, l gives its smaller
 * end.
 */
package unnamed;

final class N14 {
    private N14() {
    }

    static boolean h(long range) {
        return TextRanges.start(range) == TextRanges.end(range);
    }

    static int l(long range) {
        return Math.min(TextRanges.start(range), TextRanges.end(range));
    }
}
