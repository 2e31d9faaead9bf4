/*
 * Holds one composable lambda, created once under a fixed key and returned by getCachedLambda,
 * whose body emits no content.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModalBottomSheetSingletons {
    public static final ModalBottomSheetSingletons INSTANCE = new ModalBottomSheetSingletons();
    private static Function2 cachedLambda = ComposableLambdas.lambdaInstance(-91331245, false,
            (Function2) (composer, changed) -> sheetContent((ComposerState) composer, (Integer) changed));

    private static final Unit sheetContent(ComposerState composer, int changed) {
        // When shouldExecute declines, the group is skipped. Otherwise only the optional trace
        // start and end events run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventStart(-91331245, changed, -1, "androidx.compose.material3.ComposableSingletons$ModalBottomSheet_androidKt.lambda$-91331245.<anonymous> (ModalBottomSheet.android.kt:278)");
            }
            if (ComposeTracing.isTraceInProgress()) {
                ComposeTracing.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getCachedLambda() {
        return cachedLambda;
    }
}
