/*
 * Abstract base class with no state and only an empty public constructor.
 */
package unnamed;

public abstract class EmptyBase {

    public EmptyBase() {
    }
}
