/*
 * Unchecked cast of a value that may be null: returns it unchanged.
 */
package unnamed;

final class NullCasts {
    private NullCasts() {
    }

    static Object uncheckedCast(Object value) {
        return value;
    }
}
