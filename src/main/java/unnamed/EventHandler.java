/*
 * Receives events. handleEvent is the static entry ForwardingInvoker calls; it hands the event to
 * onEvent and returns Unit, as a Function1 result.
 */
package unnamed;

import kotlin.Unit;

abstract class EventHandler {
    protected abstract void onEvent(Event event);

    static Object handleEvent(EventHandler handler, Event event) {
        handler.onEvent(event);
        return Unit.INSTANCE;
    }
}
