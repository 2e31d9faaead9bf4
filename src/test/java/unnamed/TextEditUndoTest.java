/*
 * Tests undo and redo for text editing. The edit helper changes a buffer the way a text field
 * does, TextEditMerger turns each change into undo operations, and TextUndoManager keeps a staged
 * operation that later edits may merge into. The history list holds operations that can no longer
 * merge. TextEditOps applies an operation's pre-edit text (applyInsert) or post-edit text
 * (applyReplace) back onto the state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TextEditUndoTest {
    private static long cursor(int at) {
        // A packed range whose start equals its end, which is a cursor with no selection.
        return TextRanges.pack(at, at);
    }

    /** One edit the way a text field makes it: change the buffer, record, publish. */
    private static void edit(EditableTextState state, TextUndoManager manager, int start, int end, String text) {
        // The snapshot is taken before the buffer changes, so it still holds the old text for the
        // undo record.
        TextSnapshot before = state.getValue();
        TextBuffer buffer = state.getMainBuffer();
        // Clearing first means the tracker holds only this edit's changes when it is passed to
        // emitEdits.
        buffer.getChangeTracker().clearChanges();
        buffer.replace(start, end, text);
        TextSnapshot after = TextBuffer.toCharSequenceDefault(buffer, 0L, null, null, null, 15, null);
        TextEditMerger.emitEdits(manager, before, after, buffer.getChangeTracker(), true);
        EditableTextState.updateValue(state, before, after, true);
    }

    @Test
    public void typingMergesUntilALineBreakAndUndoRedoRestoreTextAndCursor() {
        EditableTextState state = new EditableTextState("", cursor(0));
        TextUndoManager manager = new TextUndoManager();
        edit(state, manager, 0, 0, "he");
        edit(state, manager, 2, 2, "llo");
        edit(state, manager, 5, 5, "\n");
        // "he" and "llo" merge, but the line break starts a new staged operation. That pushes
        // "hello" into history, and the newline stays staged.
        assertEquals(1, manager.history.size());
        TextUndoOperation typed = manager.history.get(0);
        assertEquals("hello", typed.getPostText());
        assertEquals(TextEditType.Insert, typed.getTextEditType());

        // Undoing the staged newline first leaves "hello". Undoing typed then empties the text and
        // puts the cursor back at 0.
        TextEditOps.applyInsert(state, manager.staged);
        assertEquals("hello", state.getValue().toString());
        TextEditOps.applyInsert(state, typed);
        assertEquals("", state.getValue().toString());
        assertEquals(cursor(0), state.getValue().getSelection());
        // Redo restores the post-edit text and the cursor after it, at 5.
        TextEditOps.applyReplace(state, typed);
        assertEquals("hello", state.getValue().toString());
        assertEquals(cursor(5), state.getValue().getSelection());
    }

    @Test
    public void deletionsMergeOnlyInOneDirection() {
        EditableTextState state = new EditableTextState("abcdef", cursor(3));
        TextUndoManager manager = new TextUndoManager();
        // Deleting c and then b moves left, so they merge as a Start deletion of "bc" at index 1.
        edit(state, manager, 2, 3, "");
        edit(state, manager, 1, 2, "");
        assertEquals(TextDeleteType.Start, manager.staged.getDeletionType());
        assertEquals("bc", manager.staged.getPreText());
        assertEquals(1, manager.staged.getIndex());
        // Forward deletes at the cursor do not join the backspaces.
        edit(state, manager, 1, 2, "");
        // Deleting d and then e at index 1 moves right, so they merge as an End deletion of "de".
        // The direction change had already pushed the backspaces into history.
        edit(state, manager, 1, 2, "");
        assertEquals(TextDeleteType.End, manager.staged.getDeletionType());
        assertEquals("de", manager.staged.getPreText());
        assertEquals(1, manager.history.size());

        // Undo runs newest first: "de" is put back at 1 to give "adef", then "bc" at 1 gives
        // "abcdef" with the cursor back at 3.
        TextEditOps.applyInsert(state, manager.staged);
        TextEditOps.applyInsert(state, manager.history.get(0));
        assertEquals("abcdef", state.getValue().toString());
        assertEquals(cursor(3), state.getValue().getSelection());
    }

    @Test
    public void mergeNeedsCloseTimesAndAdjacentTextAndMultiChangeEditsNeverMerge() {
        TextUndoOperation first = new TextUndoOperation(0, "", "a", cursor(0), cursor(1), 1000L, true, 0, null);
        // First ends at index 1 at time 1000. An edit there 4999 ms later merges, but at 5000 ms
        // it does not.
        assertNotNull(TextEditMerger.tryMergeEdits(first, new TextUndoOperation(1, "", "b", cursor(1), cursor(2), 5999L, true, 0, null)));
        assertNull(TextEditMerger.tryMergeEdits(first, new TextUndoOperation(1, "", "b", cursor(1), cursor(2), 6000L, true, 0, null)));
        // The time is close enough, but index 2 does not continue from first's end at 1, so the
        // edits do not merge.
        assertNull(TextEditMerger.tryMergeEdits(first, new TextUndoOperation(2, "", "b", cursor(2), cursor(3), 1001L, true, 0, null)));

        EditableTextState state = new EditableTextState("abc", cursor(0));
        TextUndoManager manager = new TextUndoManager();
        TextBuffer buffer = state.getMainBuffer();
        TextSnapshot before = state.getValue();
        buffer.replace(0, 1, "x");
        buffer.replace(2, 3, "y");
        // The tracker holds two separate changes. The single operation spans both, giving "xby",
        // and it is marked as unable to merge.
        TextEditMerger.emitEdits(manager, before, TextBuffer.toCharSequenceDefault(buffer, 0L, null, null, null, 15, null), buffer.getChangeTracker(), true);
        assertEquals("xby", manager.staged.getPostText());
        assertFalse(manager.staged.getCanMerge());
    }
}
