/*
 * DataStore's Preferences: a map of settings keys to values, read through asMap. Entry pairs a key
 * with its value for building a map.
 */
package unnamed;

import java.util.Map;

public abstract class SettingsMap {

    public abstract Map<Object, Object> asMap();

    public static final class Entry {
        final Object key;
        final Object value;

        public Entry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
