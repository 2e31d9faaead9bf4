/*
 * A no-argument function that calls Dispatcher.dispatch on the stored owner each time it is
 * invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

class LazyInvoker implements Function0 {
    private final Dispatcher owner;

    public LazyInvoker(Dispatcher owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return Dispatcher.dispatch(owner);
    }
}
