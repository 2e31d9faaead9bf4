/*
 * An enum whose only constant is UNKNOWN, so it carries no information.
 */
package unnamed;

public enum AeMode {
    UNKNOWN
}
