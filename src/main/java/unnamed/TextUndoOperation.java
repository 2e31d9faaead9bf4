/*
 * Compose's TextUndoOperation: one undoable edit. At index, preText was replaced by postText; the
 * selections before and after, when it happened and whether it may merge with a neighbour are
 * kept. The edit type and, for deletions, the direction follow from these values.
 */
package unnamed;

public class TextUndoOperation {
    final int index;
    final String preText;
    final String postText;
    final long preSelection;
    final long postSelection;
    final long timeInMillis;
    final boolean canMerge;
    final TextEditType textEditType;
    final TextDeleteType deletionType;

    public TextUndoOperation(int index, String preText, String postText, long preSelection, long postSelection, long timeInMillis, boolean canMerge) {
        this.index = index;
        this.preText = preText;
        this.postText = postText;
        this.preSelection = preSelection;
        this.postSelection = postSelection;
        this.timeInMillis = timeInMillis;
        this.canMerge = canMerge;
        this.textEditType = preText.isEmpty() ? TextEditType.Insert : postText.isEmpty() ? TextEditType.Delete : TextEditType.Replace;
        this.deletionType = deletionType(textEditType, preSelection, postSelection);
    }

    /**
     * Kotlin's default-argument form: bit 32 of mask stands for the current time, bit 64 for
     * canMerge = true.
     */
    public TextUndoOperation(int index, String preText, String postText, long preSelection, long postSelection, long timeInMillis, boolean canMerge, int mask, Object marker) {
        this(index, preText, postText, preSelection, postSelection, (mask & 32) != 0 ? System.currentTimeMillis() : timeInMillis, (mask & 64) != 0 || canMerge);
    }

    /**
     * A deletion that leaves a cursor was made by the user: from a cursor, backwards when the
     * cursor moved back (Start), else forwards (End); from a selection, Inner.
     */
    private static TextDeleteType deletionType(TextEditType textEditType, long preSelection, long postSelection) {
        if (textEditType != TextEditType.Delete || !TextRanges.isCollapsed(postSelection)) {
            return TextDeleteType.NotByUser;
        }
        if (TextRanges.isCollapsed(preSelection)) {
            return TextRanges.start(preSelection) > TextRanges.start(postSelection) ? TextDeleteType.Start : TextDeleteType.End;
        }
        return TextDeleteType.Inner;
    }

    public final int getIndex() {
        return index;
    }

    public final String getPreText() {
        return preText;
    }

    public final String getPostText() {
        return postText;
    }

    public final long getPreSelection() {
        return preSelection;
    }

    public final long getPostSelection() {
        return postSelection;
    }

    public final long getTimeInMillis() {
        return timeInMillis;
    }

    public final boolean getCanMerge() {
        return canMerge;
    }

    public final TextEditType getTextEditType() {
        return textEditType;
    }

    public final TextDeleteType getDeletionType() {
        return deletionType;
    }
}
