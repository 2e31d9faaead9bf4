/*
 * Adapts a CallbackOwner into a Function1: invoke casts its argument to CallbackValue and hands
 * both to CallbackOwner.handleCallback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class OwnerCallback implements Function1 {

    private final CallbackOwner owner;

    public OwnerCallback(CallbackOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        return CallbackOwner.handleCallback(this.owner, (CallbackValue) o);
    }
}
