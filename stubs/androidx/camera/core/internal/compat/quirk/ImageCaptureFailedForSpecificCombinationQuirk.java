/*
 * Stand-in for CameraX's ImageCaptureFailedForSpecificCombinationQuirk (camera-core is not served
 * here): on the affected phone models, some use-case combinations fail image capture unless the
 * streams are shared. DeviceQuirks never holds this quirk here, and no affected model is known to
 * this stand-in, so it forces nothing.
 */
package androidx.camera.core.internal.compat.quirk;

import androidx.camera.core.UseCase;

import java.util.Collection;

public final class ImageCaptureFailedForSpecificCombinationQuirk {
    public boolean shouldForceEnableStreamSharing(String cameraId, Collection<UseCase> appUseCases) {
        return false;
    }
}
