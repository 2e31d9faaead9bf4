/*
 * Compose's composableLambdaInstance: a composable lambda kept under a fixed key. Compose wraps
 * the block in a restartable group for that key; with no composition to restart it in, the block
 * itself serves as the lambda.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    public static Function2 lambdaInstance(int key, boolean tracked, Object block) {
        return (Function2) block;
    }
}
