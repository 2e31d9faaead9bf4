/*
 * Shared singleton held by SharedInstances; it has no members.
 */
package unnamed;

public final class om {
}
