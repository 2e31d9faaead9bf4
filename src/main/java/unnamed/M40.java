/*
 * The Composer under the name ModalSheetContentLambda uses: h is getSkipping and L is
 * skipToGroupEnd.
 */
package unnamed;

public class M40 extends ComposerState {
    public M40(boolean skipping) {
        super(skipping);
    }

    public final boolean h() {
        return getSkipping();
    }

    public final void L() {
        skipToGroupEnd();
    }
}
