/*
 * Keeps a single static composable lambda wrapping ModalSheetContentLambda, registered under the
 * same key its trace calls use.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ModalSheetSingletons {
    public static final ModalSheetSingletons INSTANCE = new ModalSheetSingletons();

    private static Function2 lambda = ComposableLambdas.lambdaInstance(-45248658,
            false, ModalSheetContentLambda.INSTANCE);

    public final Function2 getLambda() {
        return lambda;
    }
}
