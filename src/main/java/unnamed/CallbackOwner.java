/*
 * Receives callback values. handleCallback is the static entry OwnerCallback calls; it hands the
 * value to onCallback and returns Unit, as a Function1 result.
 */
package unnamed;

import kotlin.Unit;

abstract class CallbackOwner {
    protected abstract void onCallback(CallbackValue value);

    static Object handleCallback(CallbackOwner owner, CallbackValue value) {
        owner.onCallback(value);
        return Unit.INSTANCE;
    }
}
