/*
 * composableLambdaInstance under the name ModalSheetSingletons uses; hands on to ComposableLambdas.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class Q20 {
    private Q20() {
    }

    public static Function2 b(int key, boolean tracked, Object block) {
        return ComposableLambdas.lambdaInstance(key, tracked, block);
    }
}
