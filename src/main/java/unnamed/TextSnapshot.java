/*
 * Compose's TextFieldCharSequence: the snapshot a TextBuffer gives of its text, with the selection
 * it had as a packed range.
 */
package unnamed;

public final class TextSnapshot implements CharSequence {
    private final String text;
    private final long selection;

    public TextSnapshot(String text, long selection) {
        this.text = text;
        this.selection = selection;
    }

    public long getSelection() {
        return selection;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text;
    }
}
