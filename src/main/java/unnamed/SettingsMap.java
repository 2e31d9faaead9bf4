/*
 * DataStore's Preferences: a map of settings keys to values. Entry pairs a key with its value for
 * building a map.
 */
package unnamed;

public abstract class SettingsMap {

    public static final class Entry {
        final Object key;
        final Object value;

        public Entry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
