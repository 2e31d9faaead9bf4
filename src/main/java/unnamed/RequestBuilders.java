/*
 * Builds settings maps: an empty one, or one filled from the given pairs.
 */
package unnamed;

import java.util.Arrays;

public abstract class RequestBuilders {
    public static final SettingsMap newEmpty() {
        return new MutableSettingsMap(null, true, 1, null);
    }

    public static final MutableSettingsMap of(SettingsMap.Entry... pairs) {
        MutableSettingsMap settings = new MutableSettingsMap(null, false, 1, null);
        // The varargs array is copied before being handed to putAll.
        settings.putAll(Arrays.copyOf(pairs, pairs.length));
        return settings;
    }
}
