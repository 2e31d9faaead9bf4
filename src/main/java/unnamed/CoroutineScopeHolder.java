/*
 * Interface for objects that expose a coroutine context through a single getter.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineScopeHolder {
    CoroutineContext getCoroutineContext();
}
