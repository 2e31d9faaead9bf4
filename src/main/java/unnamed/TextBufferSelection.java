/*
 * Compose's TextFieldBuffer.setSelection: puts the buffer's selection at start to end.
 */
package unnamed;

public final class TextBufferSelection {
    private TextBufferSelection() {
    }

    public static void setSelection(TextBuffer buffer, int start, int end) {
        buffer.selection = TextRanges.pack(start, end);
    }
}
