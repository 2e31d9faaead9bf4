/*
 * An interface with no members. BuiltConfiguration keeps one as its callback.
 */
package unnamed;

public interface BuildCallback {
}
