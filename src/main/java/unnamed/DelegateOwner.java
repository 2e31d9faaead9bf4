/*
 * Holds the delegate that DelegateInvoker hands out.
 */
package unnamed;

final class DelegateOwner {
    private final Object delegate;

    DelegateOwner(Object delegate) {
        this.delegate = delegate;
    }

    static Object resolve(DelegateOwner owner) {
        return owner.delegate;
    }
}
