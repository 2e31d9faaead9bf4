/*
 * Enum whose only constant is UNKNOWN.
 */
package unnamed;

public enum LensState {
    UNKNOWN
}
