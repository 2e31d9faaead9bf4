/*
 * Reports whether the platform requires the camera shutter sound to play.
 */
package unnamed;

import android.media.MediaActionSound;

abstract class ShutterSoundHelper {
    ShutterSoundHelper() {
    }

    static boolean isShutterSoundMandatory() {
        return MediaActionSound.mustPlayShutterSound();
    }
}
