/*
 * Adapts a DelegateOwner to Invokable; each invoke call resolves the owner again, with no caching.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class DelegateInvoker implements Function0 {
    private final DelegateOwner owner;

    public DelegateInvoker(DelegateOwner owner1) {
        owner = owner1;
    }

    @Override
    public Object invoke() {
        return DelegateOwner.resolve(owner);
    }
}
