/*
 * A Function1 adapter that casts its argument to Event and returns EventHandler.handleEvent
 * applied to the stored target and that event.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class ForwardingInvoker implements Function1 {
    private final EventHandler target;

    public ForwardingInvoker(EventHandler target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object object) {
        return EventHandler.handleEvent(target, (Event) object);
    }
}
