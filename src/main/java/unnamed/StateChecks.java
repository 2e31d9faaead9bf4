/*
 * State check: throws IllegalStateException when the expression is false.
 */
package unnamed;

final class StateChecks {
    private StateChecks() {
    }

    static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
