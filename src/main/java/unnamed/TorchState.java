/*
 * Enum whose one constant, UNKNOWN, is the only representable torch state.
 */
package unnamed;

public enum TorchState {
    UNKNOWN
}
