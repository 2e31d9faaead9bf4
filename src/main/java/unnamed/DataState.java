/*
 * DataStore's State: the state of stored data, tagged with the version it was read at.
 */
package unnamed;

public abstract class DataState {
    private final int version;

    /**
     * Java form of the Kotlin constructor; the marker argument is unused.
     */
    protected DataState(int version, Object marker) {
        this.version = version;
    }
}
