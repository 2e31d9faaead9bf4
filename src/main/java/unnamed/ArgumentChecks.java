/*
 * Precondition checks.
 */
package unnamed;

final class ArgumentChecks {
    private ArgumentChecks() {
    }

    /** Returns the argument, or throws NullPointerException when it is null. */
    static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return value;
    }
}
