/*
 * A single-method callback taking a value and a continuation and returning an Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object execute(Object value, Continuation continuation);
}
