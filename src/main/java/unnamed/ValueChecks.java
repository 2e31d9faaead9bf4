/*
 * Null check left in place of a removed body: a null value throws NullPointerException.
 */
package unnamed;

final class ValueChecks {
    private ValueChecks() {
    }

    static void check(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
