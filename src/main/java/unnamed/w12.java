/*
 * Null check left in place of a removed body; hands on to ValueChecks.
 */
package unnamed;

final class w12 {
    private w12() {
    }

    static void a(Object value) {
        ValueChecks.check(value);
    }
}
