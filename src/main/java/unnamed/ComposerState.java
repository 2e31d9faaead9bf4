/*
 * Compose's Composer, as far as the composable lambdas here use it: whether the current group may
 * be skipped because none of its inputs changed, and skipping to that group's end.
 */
package unnamed;

public class ComposerState {
    private final boolean skipping;

    public ComposerState(boolean skipping) {
        this.skipping = skipping;
    }

    public final boolean getSkipping() {
        return skipping;
    }

    // A group runs when its parameters changed or when the composer is not skipping.
    public boolean shouldExecute(boolean parametersChanged, int flags) {
        return parametersChanged || !skipping;
    }

    // There is no slot table here, so a skipped group leaves nothing behind to step over.
    public void skipToGroupEnd() {
    }
}
