/*
 * Compose's TextFieldCharSequence: an immutable text with the selection it had, h giving the
 * selection as a packed range.
 */
package unnamed;

public class jV3 implements CharSequence {
    private final String text;
    private final long selection;

    public jV3(String text, long selection) {
        this.text = text;
        this.selection = selection;
    }

    public final long h() {
        return selection;
    }

    @Override
    public final int length() {
        return text.length();
    }

    @Override
    public final char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public final String toString() {
        return text;
    }
}
