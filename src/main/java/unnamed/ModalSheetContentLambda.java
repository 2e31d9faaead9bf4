/*
 * Draws the bottom sheet's default drag handle, with optional trace events around it, or skips its
 * group when Compose allows it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Composable content of the modal bottom sheet.
final class ModalSheetContentLambda implements Function2 {
    public static final ModalSheetContentLambda INSTANCE = new ModalSheetContentLambda();

    public final void renderContent(ComposerState composer, int i) {
        // The body is skipped only when the low two bits of i equal 2 and the composer is
        // skipping; for example i=2 while skipping jumps to the group end, while i=0 always draws.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-45248658, i, -1,
                        "expo.modules.ui.ComposableSingletons$ModalBottomSheetViewKt.lambda$-45248658.<anonymous> (ModalBottomSheetView.kt:153)");
            }
            BottomSheetDefaults.INSTANCE.dragHandle(null, 0.0f, 0.0f, null, 0L, composer, 196608, 31);
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Unboxes the change mask before rendering and returns Unit as the Function2 contract
        // requires.
        renderContent((ComposerState) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
