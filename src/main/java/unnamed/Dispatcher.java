/*
 * Owner of a deferred action. dispatch is the static entry LazyInvoker calls; it runs onDispatch
 * and returns Unit, as a Function0 result.
 */
package unnamed;

import kotlin.Unit;

abstract class Dispatcher {
    protected abstract void onDispatch();

    static Object dispatch(Dispatcher owner) {
        owner.onDispatch();
        return Unit.INSTANCE;
    }
}
