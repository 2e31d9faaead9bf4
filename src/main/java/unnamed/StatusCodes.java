/*
 * Holds shared status constants; the private constructor prevents any instance.
 */
package unnamed;

final class StatusCodes {
    static final int DEFAULT_STATUS = 0;

    private StatusCodes() {
    }
}
