/*
 * An empty abstract class with no members; it cannot be instantiated on its own.
 */
package unnamed;

public abstract class Placeholder {
}
