/*
 * Stand-in for CameraX's androidx.camera.core.internal.compat.quirk.DeviceQuirks (camera-core is
 * not served here): the quirks that apply to the device running the app. Quirks are tied to
 * particular phone models, none of which this build runs on, so no quirk applies and get answers
 * null.
 */
package androidx.camera.core.internal.compat.quirk;

public final class DeviceQuirks {
    private DeviceQuirks() {
    }

    public static <T> T get(Class<T> quirkClass) {
        return null;
    }
}
