/*
 * Reads and changes the Android communication audio device and watches it for changes, using
 * AudioManager calls that exist only from SDK 31. Below that, every public method returns null or
 * false, or does nothing. routeNameForType folds device types into four route names and
 * devicesForRoute maps a route back to its types, so the two must stay consistent. Bluetooth
 * devices are also classified as car, headset, watch or other; the kind is both reported in the
 * state and used to pick the BLUETOOTH device. Watching keeps one callback and one listener in
 * static fields, and stopWatching clears them before a new pair is installed.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public final class AudioRouteManager {
    /**
     * The single shared instance; the static helpers and the loops below reach the private methods
     * through it.
     */
    public static final AudioRouteManager INSTANCE = new AudioRouteManager();

    // Preference order of Bluetooth device kinds when picking a device for the BLUETOOTH route
    private static final List KIND_ORDER = CollectionsKt.listOf("car", "headset", "other", "watch");
    /**
     * A case-insensitive name pattern used when the Bluetooth class gives no answer. A device
     * whose name it matches is classified as watch.
     */
    private static final Regex WATCH_PATTERN = new Regex("watch|часы|band|amazfit|fitbit|garmin|forerunner|fenix|venu|gear s|huawei gt|honor gt|mi band|redmi band", RegexOption.IGNORE_CASE);
    /**
     * The currently registered device-list callback. It is null when nothing is being watched or
     * after stopWatching has run.
     */
    private static AudioDeviceCallback deviceCallback;
    /**
     * The currently registered communication-device listener. It is typed Object, so stopWatching
     * casts it back after an instanceof check.
     */
    private static Object communicationListener;

    private AudioRouteManager() {
    }

    /**
     * Classifies a Bluetooth audio device as watch, car, headset or other. BLE devices on SDK 33+
     * skip the class lookup and are headset unless their name matches the watch pattern. For all
     * other devices the Bluetooth class is looked up by address. When that yields nothing (no
     * adapter, an invalid address, an unlisted class or an exception), only the name test remains,
     * which returns watch or other and never car or headset.
     */
    private final String classifyDevice(Context context, AudioDeviceInfo device) {
        String majorClass;
        String name;
        // 26: BLE headset
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && device.getType() == AudioDeviceInfo.TYPE_BLE_HEADSET) {
            // On this path the Bluetooth class is never consulted, so the only possible results
            // are watch and headset.
            name = deviceName(device);
            return WATCH_PATTERN.containsMatchIn(name) ? "watch" : "headset";
        }
        try {
            Object bluetoothManagerValue = context.getSystemService("bluetooth");
            BluetoothManager bluetoothManager = null;
            if (bluetoothManagerValue instanceof BluetoothManager) {
                bluetoothManager = (BluetoothManager) bluetoothManagerValue;
            }
            BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
            String address = device.getAddress();
            Intrinsics.checkNotNullExpressionValue(address, "getAddress(...)");
            BluetoothClass bluetoothClass = null;
            // checkBluetoothAddress screens the address before getRemoteDevice, which rejects
            // malformed addresses with an exception.
            if (adapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
                bluetoothClass = adapter.getRemoteDevice(address).getBluetoothClass();
            }
            majorClass = null;
            // Wearable is tested first, then the exact car and hands-free classes, then the broad
            // audio/video major class. Both 1056 and 1032 also fall inside major class 1024 (their
            // bits under the major mask are 0x400). Testing car before headset is therefore what
            // keeps them car.
            if (bluetoothClass != null) {
                // 1792: wearable, 1056: car audio, 1032: hands-free, 1024: audio/video
                if (bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.WEARABLE) {
                    majorClass = "watch";
                } else if (bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO || bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE) {
                    majorClass = "car";
                } else if (bluetoothClass.getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
                    majorClass = "headset";
                }
            }
        } catch (Exception ignored) {
            // An exception from any step of the lookup is treated like an unknown class and falls
            // through to the name test.
            majorClass = null;
        }
        if (majorClass != null) {
            return majorClass;
        }
        name = deviceName(device);
        return WATCH_PATTERN.containsMatchIn(name) ? "watch" : "other";
    }

    /**
     * Returns the trimmed product name, or "Bluetooth" when the name is null or trims to empty.
     * For example, "  Buds " gives "Buds" and "   " gives "Bluetooth".
     */
    private final String deviceName(AudioDeviceInfo device) {
        String name = null;
        String trimmedName = null;
        CharSequence productName = device.getProductName();
        if (productName != null) {
            String string = productName.toString();
            if (string != null) {
                trimmedName = StringsKt.trim(string).toString();
            }
        }
        if (trimmedName != null && trimmedName.length() != 0) {
            name = trimmedName;
        }
        return name != null ? name : "Bluetooth";
    }

    /**
     * Maps a device type to one of the four route names, or to null for types that have no route.
     * Callers drop null entries, so such devices never appear in the reported state or as route
     * candidates.
     */
    private final String routeNameForType(int type) {
        switch (type) {
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                return "EARPIECE";
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                return "SPEAKER";
            case AudioDeviceInfo.TYPE_WIRED_HEADSET:
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
            case AudioDeviceInfo.TYPE_USB_HEADSET:
                return "WIRED_HEADSET";
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                return "BLUETOOTH";
            default:
                // Type 26 counts as Bluetooth only on SDK 33 and up, matching the BLE handling in
                // classifyDevice and devicesForRoute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && type == AudioDeviceInfo.TYPE_BLE_HEADSET) {
                    return "BLUETOOTH";
                }
                return null;
        }
    }

    /**
     * Re-reads the full state and passes it to the sink. When the state is null (old SDK, no
     * AudioManager or a read failure), the sink is skipped and null is returned.
     */
    private static final Unit notifyDevicesChanged(Context context, Function1 sink) {
        Map state = INSTANCE.getCommunicationState(context);
        if (state != null) {
            sink.invoke(state);
            return Unit.INSTANCE;
        }
        return null;
    }

    /**
     * The changed device passed by the listener is ignored; the callback always re-reads
     * everything.
     */
    private static final void invokeCallback(Function0 callback, AudioDeviceInfo info) {
        callback.invoke();
    }

    /**
     * The inverse of routeNameForType. An unknown route name gets an empty list, so
     * setCommunicationRoute finds no candidates and returns false.
     */
    private final List devicesForRoute(String route) {
        switch (route) {
            case "SPEAKER":
                return CollectionsKt.listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
            case "EARPIECE":
                return CollectionsKt.listOf(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE);
            case "WIRED_HEADSET":
                return CollectionsKt.listOf(AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET);
            case "BLUETOOTH": {
                List result = CollectionsKt.createListBuilder();
                result.add(AudioDeviceInfo.TYPE_BLUETOOTH_SCO);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    result.add(AudioDeviceInfo.TYPE_BLE_HEADSET);
                return CollectionsKt.build(result);
            }
            default:
                break;
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Releases any communication device chosen earlier. It does nothing below SDK 31 or without an
     * AudioManager, and a failure is only logged, never thrown.
     */
    public final void clearCommunicationDevice(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                Object serviceValue = context.getSystemService("audio");
                AudioManager manager = serviceValue instanceof AudioManager ? (AudioManager) serviceValue : null;
                if (manager != null) {
                    manager.clearCommunicationDevice();
                }
            } catch (Exception error) {
                Log.w("NativePushAudio", "Could not clear the communication device", error);
            }
        }
    }

    /**
     * Builds a map with four entries. "available" holds the route name of every available device,
     * one per device, so two Bluetooth devices give BLUETOOTH twice. "selected" holds the current
     * device's route, and "bluetooth" holds an id/name/kind map for each Bluetooth-route device.
     * "selectedId" holds the current device id as a string. Returns null below SDK 31, without an
     * AudioManager, or when any step throws.
     */
    public final Map getCommunicationState(Context context) {
        String selectedDeviceId;
        Map map;
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return null;
        }
        Object serviceValue = context.getSystemService("audio");
        AudioManager manager = serviceValue instanceof AudioManager ? (AudioManager) serviceValue : null;
        if (manager == null) {
            return null;
        }
        try {
            Iterable devicesIterable = manager.getAvailableCommunicationDevices();
            Intrinsics.checkNotNullExpressionValue(devicesIterable, "getAvailableCommunicationDevices(...)");
            Collection routeNames = new ArrayList();
            Iterator it = devicesIterable.iterator();
            while (it.hasNext()) {
                String str = INSTANCE.routeNameForType(((AudioDeviceInfo) it.next()).getType());
                if (str != null) {
                    routeNames.add(str);
                }
            }
            List available = CollectionsKt.toList(routeNames);
            AudioDeviceInfo currentDevice = manager.getCommunicationDevice();

            String selectedRoute = currentDevice != null ? INSTANCE.routeNameForType(currentDevice.getType()) : null;
            // This becomes an empty string, not null, when there is no current device or its type
            // has no route name.
            if (selectedRoute == null) {
                selectedRoute = "";
            }

            Iterable allDevices = manager.getAvailableCommunicationDevices();
            Intrinsics.checkNotNullExpressionValue(allDevices, "getAvailableCommunicationDevices(...)");
            Collection bluetoothDevices = new ArrayList();
            Iterator it2 = allDevices.iterator();
            while (it2.hasNext()) {
                Object element = it2.next();
                AudioDeviceInfo dev = (AudioDeviceInfo) element;
                if (Intrinsics.areEqual(INSTANCE.routeNameForType(dev.getType()), "BLUETOOTH")) {
                    bluetoothDevices.add(element);
                }
            }
            Iterable bluetoothList = bluetoothDevices;
            // The initial capacity comes from the Bluetooth list's size, or 10 when no size is
            // available.
            Collection bluetoothEntries = new ArrayList(CollectionsKt.collectionSizeOrDefault(bluetoothList, 10));
            Iterator it3 = bluetoothList.iterator();
            while (it3.hasNext()) {
                Pair[] pairs = new Pair[3];
                AudioDeviceInfo dev2 = (AudioDeviceInfo) it3.next();
                // Ids are stored as decimal strings so that they can be passed back unchanged to
                // setCommunicationDeviceById, which compares strings.
                pairs[0] = TuplesKt.to("id", String.valueOf(dev2.getId()));
                Intrinsics.checkNotNull(dev2);
                pairs[1] = TuplesKt.to("name", INSTANCE.deviceName(dev2));
                pairs[2] = TuplesKt.to("kind", INSTANCE.classifyDevice(context, dev2));
                bluetoothEntries.add(MapsKt.mapOf(pairs));
            }

            // Like selected, this falls back to an empty string when no communication device is
            // set, so the map holds no null values.
            selectedDeviceId = currentDevice != null ? Integer.valueOf(currentDevice.getId()).toString() : null;
            if (selectedDeviceId == null) {
                selectedDeviceId = "";
            }

            map = MapsKt.mapOf(TuplesKt.to("available", available), TuplesKt.to("selected", selectedRoute), TuplesKt.to("bluetooth", bluetoothEntries), TuplesKt.to("selectedId", selectedDeviceId));
        } catch (Exception error) {
            Log.w("NativePushAudio", "Could not read communication devices", error);
            return null;
        }

        return map;
    }

    /**
     * Makes the available device with the given id the communication device. Returns false below
     * SDK 31, without an AudioManager, when no id matches or on an exception; otherwise it returns
     * what setCommunicationDevice reports.
     */
    public final boolean setCommunicationDeviceById(Context context, String deviceId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(deviceId, "id");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        Object serviceValue = context.getSystemService("audio");
        AudioManager manager = serviceValue instanceof AudioManager ? (AudioManager) serviceValue : null;
        if (manager == null) {
            return false;
        }

        boolean result;
        try {
            Iterable devicesIterable = manager.getAvailableCommunicationDevices();
            Intrinsics.checkNotNullExpressionValue(devicesIterable, "getAvailableCommunicationDevices(...)");
            Object match = null;
            Iterator it = devicesIterable.iterator();
            while (it.hasNext()) {
                Object element = it.next();
                // The id is compared as its decimal string, so "7" matches id 7 but "07" does not.
                if (Intrinsics.areEqual(String.valueOf(((AudioDeviceInfo) element).getId()), deviceId)) {
                    match = element;
                    break;
                }
            }

            AudioDeviceInfo device = (AudioDeviceInfo) match;
            if (device == null) {
                return false;
            }

            result = manager.setCommunicationDevice(device);
            Log.i("NativePushAudio", "setCommunicationDevice(id=" + deviceId + ", type=" + device.getType() + ") -> " + result);
        } catch (Exception error) {
            Log.w("NativePushAudio", "Could not set the communication device", error);
            return false;
        }

        return result;
    }

    /**
     * Picks a device for a route name and makes it the communication device. Available devices are
     * filtered down to the route's types. For BLUETOOTH the candidate whose kind comes earliest in
     * KIND_ORDER wins; for any other route the first candidate in the platform's order is used.
     */
    public final boolean setCommunicationRoute(Context context, String route) {
        boolean result;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(route, "route");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }

        Object serviceValue = context.getSystemService("audio");
        AudioManager manager = serviceValue instanceof AudioManager ? (AudioManager) serviceValue : null;
        if (manager == null) {
            return false;
        }

        // An unknown route yields no target types, so every device is filtered out below.
        List targetTypes = devicesForRoute(route);

        AudioDeviceInfo chosen = null;
        try {
            Iterable deviceIterable = manager.getAvailableCommunicationDevices();
            Intrinsics.checkNotNullExpressionValue(deviceIterable, "getAvailableCommunicationDevices(...)");

            Collection destination = new ArrayList();

            Iterator it = deviceIterable.iterator();

            while (it.hasNext()) {

                Object element = it.next();
                AudioDeviceInfo device = (AudioDeviceInfo) element;

                if (targetTypes.contains(device.getType())) {
                    destination.add(element);
                }
            }

            Iterable candidates = destination;

            if (Intrinsics.areEqual(route, "BLUETOOTH")) {
                // Pick the candidate whose kind comes first in KIND_ORDER
                Object best = null;
                // This is a linear minimum over kind index. Only a strictly smaller index replaces
                // best, so ties keep the earlier device. For example, kinds headset, car, car give
                // indexes 1, 0, 0, and the first car is chosen.
                Iterator iterator = candidates.iterator();
                if (iterator.hasNext()) {
                    best = iterator.next();
                    // A single candidate is taken as is, without classifying it.
                    if (iterator.hasNext()) {
                        AudioDeviceInfo deviceInfo = (AudioDeviceInfo) best;
                        Intrinsics.checkNotNull(deviceInfo);
                        // classifyDevice returns only kinds listed in KIND_ORDER, so indexOf never
                        // yields -1 here.
                        int minIdx = KIND_ORDER.indexOf(INSTANCE.classifyDevice(context, deviceInfo));
                        do {
                            Object next = iterator.next();
                            AudioDeviceInfo device = (AudioDeviceInfo) next;
                            Intrinsics.checkNotNull(device);
                            int nextIdx = KIND_ORDER.indexOf(INSTANCE.classifyDevice(context, device));
                            if (minIdx > nextIdx) {
                                best = next;
                                minIdx = nextIdx;
                            }
                        } while (iterator.hasNext());
                    }
                }

                chosen = (AudioDeviceInfo) best;
            } else {
                chosen = (AudioDeviceInfo) CollectionsKt.firstOrNull(candidates);
            }

            // Reached when no available device has one of the route's types.
            if (chosen == null) {
                Log.w("NativePushAudio", "No communication device for route=" + route);
                return false;
            }

            result = manager.setCommunicationDevice(chosen);
            Log.i("NativePushAudio", "setCommunicationDevice(route=" + route + ", type=" + chosen.getType() + ") -> " + result);
        } catch (Exception error) {
            Log.w("NativePushAudio", "Could not set the communication device", error);
            return false;
        }

        return result;
    }

    /**
     * Calls onChange with a freshly read state map whenever a device is added or removed or the
     * communication device changes. Returns true only when both registrations succeed, and false
     * below SDK 31 or without an AudioManager.
     */
    public final boolean watchCommunicationDevices(Context context, Function1 onChange) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onChange, "onChange");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }

        Object serviceValue = context.getSystemService("audio");
        AudioManager manager = serviceValue instanceof AudioManager ? (AudioManager) serviceValue : null;
        if (manager == null) {
            return false;
        }

        // Any earlier watch is removed first, so a second call replaces the earlier onChange
        // instead of adding another one.
        stopWatching(context);

        // Add and remove events arrive on the main looper and communication-device changes on the
        // main executor, so onChange runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        Function0 notifyChanged = () -> notifyDevicesChanged(context, onChange);
        DeviceChangeCallback callback = new DeviceChangeCallback(notifyChanged);
        // Both registrations share notifyChanged, so either kind of event leads to the same
        // re-read of the whole state.
        AudioManager.OnCommunicationDeviceChangedListener listener = device -> invokeCallback(notifyChanged, device);

        try {
            manager.registerAudioDeviceCallback(callback, handler);

            manager.addOnCommunicationDeviceChangedListener(context.getMainExecutor(), listener);

            // These are stored only after both registrations have succeeded; stopWatching
            // unregisters whatever they hold.
            deviceCallback = callback;
            communicationListener = listener;

            return true;
        } catch (Exception error) {
            Log.w("NativePushAudio", "Could not watch communication devices", error);
            return false;
        }
    }

    /**
     * Unregisters the stored callback and listener, then clears both fields. Each removal runs
     * inside an Outcome, so a failing removal neither stops the other nor keeps the fields set.
     * Below SDK 31 or without an AudioManager it returns at once and
     * leaves the fields unchanged.
     */
    public final void stopWatching(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        Object serviceValue = context.getSystemService("audio");
        AudioManager manager = serviceValue instanceof AudioManager ? (AudioManager) serviceValue : null;
        if (manager != null) {
            AudioDeviceCallback callback = deviceCallback;
            if (callback != null) {
                Object result;
                try {
                    manager.unregisterAudioDeviceCallback(callback);
                    result = Outcome.of(Unit.INSTANCE);
                } catch (Throwable error) {
                    result = Outcome.of(ResultKt.createFailure(error));
                }
            }

            Object listenerValue = communicationListener;
            AudioManager.OnCommunicationDeviceChangedListener listener = listenerValue instanceof AudioManager.OnCommunicationDeviceChangedListener ? (AudioManager.OnCommunicationDeviceChangedListener) listenerValue : null;
            if (listener != null) {
                Object result;
                try {
                    manager.removeOnCommunicationDeviceChangedListener(listener);
                    result = Outcome.of(Unit.INSTANCE);
                } catch (Throwable error) {
                    result = Outcome.of(ResultKt.createFailure(error));
                }
            }

            deviceCallback = null;
            communicationListener = null;
        }
    }
}
