/*
 * Compose's TextUndoManager, recording side: the latest operation stays staged so the next one can
 * merge into it; one that cannot merge pushes the staged operation onto the undo history and takes
 * its place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TextUndoManager {
    TextUndoOperation staged;
    final List<TextUndoOperation> history = new ArrayList<>();

    public void record(TextUndoOperation operation) {
        if (staged == null) {
            staged = operation;
            return;
        }
        TextUndoOperation merged = TextEditMerger.tryMergeEdits(staged, operation);
        if (merged != null) {
            staged = merged;
            return;
        }
        history.add(staged);
        staged = operation;
    }
}
