/*
 * Adapts a DelegateOwner to Invokable; each invoke call resolves the owner again, with no caching.
 */
package unnamed;

class DelegateInvoker implements Invokable {
    private final DelegateOwner owner;

    public DelegateInvoker(DelegateOwner owner1) {
        owner = owner1;
    }

    @Override
    public Object invoke() {
        return DelegateOwner.resolve(owner);
    }
}
