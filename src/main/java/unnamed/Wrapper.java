/*
 * Immutable holder for one object, created only through the static factory.
 */
package unnamed;

/** Wraps one value. */
public final class Wrapper {
    private final Object value;

    private Wrapper(Object value) {
        this.value = value;
    }

    public static Wrapper of(Object value) {
        return new Wrapper(value);
    }
}
