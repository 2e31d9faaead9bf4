/*
 * jV3 under its readable name: the snapshot a TextBuffer gives of its text and selection.
 */
package unnamed;

public final class TextSnapshot extends jV3 {
    public TextSnapshot(String text, long selection) {
        super(text, selection);
    }
}
