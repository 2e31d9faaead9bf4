/*
 * Stand-in for CameraX's PreviewGreenTintQuirk (camera-core is not served here; a Kotlin object
 * whose check is @JvmStatic): on the affected phone models the preview turns green unless the
 * streams are shared. DeviceQuirks never holds this quirk here, and no affected model is known to
 * this stand-in, so it forces nothing.
 */
package androidx.camera.core.internal.compat.quirk;

import androidx.camera.core.UseCase;

import java.util.Collection;

public final class PreviewGreenTintQuirk {
    private PreviewGreenTintQuirk() {
    }

    public static boolean shouldForceEnableStreamSharing(String cameraId, Collection<UseCase> appUseCases) {
        return false;
    }
}
