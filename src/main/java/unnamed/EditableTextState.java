/*
 * Compose's TextFieldState: the text field's current value and the buffer edits are made in.
 */
package unnamed;

public final class EditableTextState {
    private final TextBuffer mainBuffer;
    private TextSnapshot value;

    public EditableTextState(String text, long selection) {
        value = new TextSnapshot(text, selection);
        mainBuffer = new TextBuffer(text, selection);
    }

    public TextBuffer getMainBuffer() {
        return mainBuffer;
    }

    public TextSnapshot getValue() {
        return value;
    }

    /**
     * Makes newValue the state's value. Nothing listens for input-method restarts here, so
     * oldValue and restartIme are not needed.
     */
    public static void updateValue(EditableTextState state, TextSnapshot oldValue, TextSnapshot newValue, boolean restartIme) {
        state.value = newValue;
    }
}
