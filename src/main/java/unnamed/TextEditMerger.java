/*
 * tryMergeEdits joins two undo operations only if both allow merging, the second comes within the
 * merge interval, neither is a lone line break, and they are contiguous inserts or matching
 * deletes at adjoining positions; otherwise it returns null. emitEdits turns a change list into at
 * most one recorded operation: several changes become a whole-text replacement from index 0 with
 * merging off, while one change that is not empty on both sides becomes a ranged operation.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Merges consecutive text edits and records edits between two text states. */
public abstract class TextEditMerger {

    /**
     * Only post text exactly "\n" or "\r\n" counts, so typing a newline always starts a new undo
     * step.
     */
    private static final boolean isLineBreakOnly(TextUndoOperation edit) {
        return Intrinsics.areEqual(edit.getPostText(), "\n") || Intrinsics.areEqual(edit.getPostText(), "\r\n");
    }

    public static final TextUndoOperation tryMergeEdits(TextUndoOperation prev, TextUndoOperation next) {
        if (!(prev.getCanMerge() && next.getCanMerge())) {
            return null;
        } else if (next.getTimeInMillis() < prev.getTimeInMillis() || next.getTimeInMillis() - prev.getTimeInMillis() >= TextUndoTiming.mergeIntervalMillis()) {
            return null;
        } else if (isLineBreakOnly(prev) || isLineBreakOnly(next)) {
            return null;
        } else if (prev.getTextEditType() != next.getTextEditType()) {
            return null;
        } else if (prev.getTextEditType() == TextEditType.Insert) {
            // Example: prev inserts "ab" at 5 and next inserts "c" at 7; 5+2 equals 7, so the
            // result inserts "abc" at 5 with prev's time and start selection.
            if (prev.getIndex() + prev.getPostText().length() == next.getIndex()) {
                return new TextUndoOperation(prev.getIndex(), "", prev.getPostText() + next.getPostText(), prev.getPreSelection(), next.getPostSelection(), prev.getTimeInMillis(), false, 64, null);
            }
        } else if (prev.getTextEditType() == TextEditType.Delete && prev.getDeletionType() == next.getDeletionType() && (prev.getDeletionType() == TextDeleteType.Start || prev.getDeletionType() == TextDeleteType.End)) {
            // Backward deletion, for example prev removes "c" at 5 and next removes "b" at 4; 4+1
            // equals 5, giving "bc" removed at 4.
            if (prev.getIndex() == next.getIndex() + next.getPreText().length()) {
                return new TextUndoOperation(next.getIndex(), next.getPreText() + prev.getPreText(), "", prev.getPreSelection(), next.getPostSelection(), prev.getTimeInMillis(), false, 64, null);
            }
            // Forward deletion, for example both at index 5 removing "c" then "d", gives "cd"
            // removed at 5.
            if (prev.getIndex() == next.getIndex()) {
                return new TextUndoOperation(prev.getIndex(), prev.getPreText() + next.getPreText(), "", prev.getPreSelection(), next.getPostSelection(), prev.getTimeInMillis(), false, 64, null);
            }
        }
        return null;
    }

    public static final void emitEdits(
            TextUndoManager undoManager,
            TextSnapshot pre,
            TextSnapshot post,
            TextBuffer.ChangeList changes,
            boolean allowMerge
    ) {
        // With several changes a per-range record would not apply, so the whole pre and post text
        // is stored with false in the merge slot.
        if (changes.getChangeCount() > 1) {
            undoManager.record(
                    new TextUndoOperation(
                            0,
                            pre.toString(),
                            post.toString(),
                            pre.getSelection(),
                            post.getSelection(),
                            0L,
                            false,
                            32,
                            null
                    )
            );
        } else if (changes.getChangeCount() == 1) {
            // Ranges are packed into longs and read only through TextRanges helpers.
            long preRange = changes.getOriginalRange(0);
            long postRange = changes.getRange(0);
            // A change collapsed in both texts records nothing, and a list with no changes records
            // nothing either.
            if (!TextRanges.isCollapsed(preRange) || !TextRanges.isCollapsed(postRange)) {
                undoManager.record(
                        new TextUndoOperation(
                                TextRanges.min(preRange),
                                TextRanges.substring(pre, preRange),
                                TextRanges.substring(post, postRange),
                                pre.getSelection(),
                                post.getSelection(),
                                0L,
                                allowMerge,
                                32,
                                null
                        )
                );
            }
        }
    }

}
