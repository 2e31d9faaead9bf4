/*
 * kotlin.Result as Java sees it: Result's constructor (constructor-impl) cannot be called from Java,
 * so of() stands for it. A Result holds the value itself, or ResultKt.createFailure's wrapper for a
 * failure, so of() hands its argument back unchanged.
 */
package unnamed;

public final class Outcome {
    public static final Companion Companion = new Companion();

    private Outcome() {
    }

    public static Object of(Object value) {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
