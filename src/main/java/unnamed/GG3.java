/*
 * DataStore's State: the state of stored data, tagged with the version it was read at.
 */
package unnamed;

public abstract class GG3 {
    private final int version;

    /**
     * Java form of the Kotlin constructor; the marker argument is unused.
     */
    protected GG3(int version, Object marker) {
        this.version = version;
    }
}
