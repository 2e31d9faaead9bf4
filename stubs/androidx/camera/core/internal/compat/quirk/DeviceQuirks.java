/*
 * Stand-in for CameraX's androidx.camera.core.internal.compat.quirk.DeviceQuirks (camera-core is
 * not served here): the quirks that apply to the device running the app. Quirks are tied to
 * particular phone models, none of which this build runs on, so the list is empty and get
 * answers null.
 */
package androidx.camera.core.internal.compat.quirk;

import java.util.Collections;
import java.util.List;

public final class DeviceQuirks {
    private static final List<Object> QUIRKS = Collections.emptyList();

    private DeviceQuirks() {
    }

    public static <T> T get(Class<T> quirkClass) {
        for (Object quirk : QUIRKS) {
            if (quirkClass.isInstance(quirk)) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }
}
