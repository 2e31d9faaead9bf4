/*
 * Empty base class of ObjectsCompat.
 */
package unnamed;

public abstract class ObjectsBase {
    protected ObjectsBase() {
    }
}
