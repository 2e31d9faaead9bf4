/*
 * Precondition checks.
 */
package unnamed;

final class WJ2 {
    private WJ2() {
    }

    /** Returns the argument, or throws NullPointerException when it is null. */
    static <T> T e(T value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return value;
    }
}
