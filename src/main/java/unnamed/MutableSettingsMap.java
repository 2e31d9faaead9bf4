/*
 * DataStore's MutablePreferences over a LinkedHashMap. Once frozen, any change throws
 * IllegalStateException; newEmpty hands out a map that starts frozen.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MutableSettingsMap extends SettingsMap {
    private final Map<Object, Object> map;
    private final boolean frozen;

    /**
     * Kotlin's default-argument form: bit 1 of mask asks for a new map in place of the given one.
     */
    MutableSettingsMap(Map<Object, Object> map, boolean startFrozen, int mask, Object marker) {
        this.map = (mask & 1) != 0 ? new LinkedHashMap<>() : map;
        this.frozen = startFrozen;
    }

    public void putAll(SettingsMap.Entry... pairs) {
        if (frozen) {
            throw new IllegalStateException("Settings cannot change once frozen.");
        }
        for (SettingsMap.Entry pair : pairs) {
            map.put(pair.key, pair.value);
        }
    }
}
