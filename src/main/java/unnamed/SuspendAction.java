/*
 * A single-method callback taking a value and a continuation and returning an Object.
 */
package unnamed;

public interface SuspendAction {
    Object execute(Object value, SuspendContinuation continuation);
}
