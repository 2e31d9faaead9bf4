/*
 * Decides whether a camera and its surface set need the fallback, consulting two device quirks
 * looked up once at construction, with the image-capture quirk taking precedence.
 */
package unnamed;

import androidx.camera.core.internal.compat.quirk.DeviceQuirks;
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk;
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk;

import java.util.Collection;

public class QuirkSettings {
    private final ImageCaptureFailedForSpecificCombinationQuirk imageCaptureQuirk;
    private final PreviewGreenTintQuirk previewGreenTintQuirk;

    public QuirkSettings() {
        // DeviceQuirks.get yields null when the quirk does not apply to this device, which
        // shouldUseFallback checks.
        this.imageCaptureQuirk = (ImageCaptureFailedForSpecificCombinationQuirk) DeviceQuirks.get(ImageCaptureFailedForSpecificCombinationQuirk.class);
        this.previewGreenTintQuirk = (PreviewGreenTintQuirk) DeviceQuirks.get(PreviewGreenTintQuirk.class);
    }

    public boolean shouldUseFallback(String cameraId, Collection surfaces) {
        ImageCaptureFailedForSpecificCombinationQuirk imageCaptureQuirk = this.imageCaptureQuirk;
        // When the image-capture quirk is present its answer is final, even if false; the
        // green-tint quirk is then not consulted.
        if (imageCaptureQuirk != null) {
            return imageCaptureQuirk.shouldForceEnableStreamSharing(cameraId, surfaces);
        }
        if (previewGreenTintQuirk != null) {
            return PreviewGreenTintQuirk.shouldForceEnableStreamSharing(cameraId, surfaces);
        }
        return false;
    }
}
