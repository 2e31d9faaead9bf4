/*
 * Applies a recorded edit to an editable text state in either direction. applyInsert restores the
 * text and selection from before the edit, and applyReplace reapplies the text and selection after
 * it. Both clear the change tracker, patch the buffer and set the selection before pushing a fresh
 * snapshot into the state.
 */
package unnamed;

public abstract class TextEditOps {
    public static final void applyInsert(EditableTextState state, TextUndoOperation edit) {
        state.getMainBuffer().getChangeTracker().clearChanges();
        TextBuffer buffer = state.getMainBuffer();
        // Example: with index 4, preText "ab" and postText "xyz", characters 4 to 7 are replaced
        // by "ab".
        buffer.replace(edit.getIndex(), edit.getIndex() + edit.getPostText().length(), edit.getPreText());
        TextBufferSelection.setSelection(buffer, TextRanges.start(edit.getPreSelection()), TextRanges.end(edit.getPreSelection()));
        TextSnapshot snapshot = TextBuffer.toCharSequenceDefault(state.getMainBuffer(), 0L, null, null, null, 15, null);
        EditableTextState.updateValue(state, state.getValue(), snapshot, true);
    }

    public static final void applyReplace(EditableTextState state, TextUndoOperation edit) {
        state.getMainBuffer().getChangeTracker().clearChanges();
        TextBuffer buffer = state.getMainBuffer();
        // The mirror step: in that example the preText span, characters 4 to 6, is replaced by
        // "xyz".
        buffer.replace(edit.getIndex(), edit.getIndex() + edit.getPreText().length(), edit.getPostText());
        TextBufferSelection.setSelection(buffer, TextRanges.start(edit.getPostSelection()), TextRanges.end(edit.getPostSelection()));
        TextSnapshot snapshot = TextBuffer.toCharSequenceDefault(state.getMainBuffer(), 0L, null, null, null, 15, null);
        EditableTextState.updateValue(state, state.getValue(), snapshot, true);
    }
}
