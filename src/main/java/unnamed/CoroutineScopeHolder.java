/*
 * Interface for objects that expose a coroutine context through a single getter.
 */
package unnamed;

public interface CoroutineScopeHolder {
    sc0 getCoroutineContext();
}
