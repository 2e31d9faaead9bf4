/*
 * An enum with one constant, UNKNOWN, so every SensorState value is UNKNOWN.
 */
package unnamed;

public enum SensorState {
    UNKNOWN
}
