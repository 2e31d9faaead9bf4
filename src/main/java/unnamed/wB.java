/*
 * Material3 BottomSheetDefaults, of which ModalSheetContentLambda calls the drag handle (d) with
 * every argument defaulted. The handle is a small rounded bar drawn by Compose UI, which this tree
 * does not have, so it adds nothing to the composition.
 */
package unnamed;

public final class wB {
    public static final wB a = new wB();

    private wB() {
    }

    public final void d(Object modifier, float width, float height, Object shape, long color, M40 composer, int changed, int defaultMask) {
    }
}
