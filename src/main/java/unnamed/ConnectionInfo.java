/*
 * Declares ConnectionInfo, a public interface with no members of its own.
 */
package unnamed;

public interface ConnectionInfo {
}
