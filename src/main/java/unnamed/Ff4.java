/*
 * Edits closer in time than a() milliseconds may merge into one undo step.
 */
package unnamed;

final class Ff4 {
    private Ff4() {
    }

    static long a() {
        return 5000L;
    }
}
