/*
 * Material3 BottomSheetDefaults, of which ModalSheetContentLambda calls the drag handle with every
 * argument defaulted. The handle is a small rounded bar drawn by Compose UI, which this tree
 * does not have, so it adds nothing to the composition.
 */
package unnamed;

public final class BottomSheetDefaults {
    public static final BottomSheetDefaults INSTANCE = new BottomSheetDefaults();

    private BottomSheetDefaults() {
    }

    public final void dragHandle(Object modifier, float width, float height, Object shape, long color, ComposerState composer, int changed, int defaultMask) {
    }
}
