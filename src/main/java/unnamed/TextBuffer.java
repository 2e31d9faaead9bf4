/*
 * Compose's TextFieldBuffer: editable text with a selection and a tracker of the changes made
 * since it was last cleared. Each replace is one change, its ranges taken in the text as it was
 * when the change was made; the selection is then collapsed after the new text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TextBuffer {
    private final StringBuilder text;
    long selection;
    private final ChangeTracker changeTracker = new ChangeTracker();

    public TextBuffer(CharSequence text, long selection) {
        this.text = new StringBuilder(text);
        this.selection = selection;
    }

    public ChangeTracker getChangeTracker() {
        return changeTracker;
    }

    public void replace(int start, int end, String newText) {
        text.replace(start, end, newText);
        changeTracker.changes.add(new long[]{TextRanges.pack(start, end), TextRanges.pack(start, start + newText.length())});
        selection = TextRanges.pack(start + newText.length(), start + newText.length());
    }

    @Override
    public String toString() {
        return text.toString();
    }

    /**
     * Kotlin's default-argument form of toTextFieldCharSequence: bit 1 of mask stands for the
     * buffer's own selection; the composition and annotation arguments are not kept.
     */
    public static TextSnapshot toCharSequenceDefault(TextBuffer buffer, long selection, Object composition, Object highlight, Object annotations, int mask, Object marker) {
        if ((mask & 1) != 0) {
            selection = buffer.selection;
        }
        return new TextSnapshot(buffer.toString(), selection);
    }

    /**
     * Compose's ChangeList: the number of changes, the range each change replaced (original) and
     * the range of the text it put in, as packed ranges.
     */
    public interface ChangeList {
        int getChangeCount();

        long getOriginalRange(int index);

        long getRange(int index);
    }

    public static final class ChangeTracker implements ChangeList {
        private final List<long[]> changes = new ArrayList<>();

        public void clearChanges() {
            changes.clear();
        }

        @Override
        public int getChangeCount() {
            return changes.size();
        }

        @Override
        public long getOriginalRange(int index) {
            return changes.get(index)[0];
        }

        @Override
        public long getRange(int index) {
            return changes.get(index)[1];
        }
    }
}
