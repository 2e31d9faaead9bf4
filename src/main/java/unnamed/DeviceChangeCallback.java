/*
 * Turns the platform's device-added and device-removed notifications into one no-argument
 * callback. Which devices changed is ignored, so the listener re-reads the whole state in either
 * case.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import kotlin.jvm.functions.Function0;

public final class DeviceChangeCallback extends AudioDeviceCallback {
    final Function0 callback;

    DeviceChangeCallback(Function0 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
        callback.invoke();
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
        callback.invoke();
    }
}
