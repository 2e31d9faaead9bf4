/*
 * Robolectric tests that set up fake audio devices, a notification switch and an activity, then
 * check what AudioRouteManager, BackgroundConnectionPolicy, BackgroundConnectionService and
 * NativePushModule do with them. audioDevice builds the fake devices that are handed to the shadow
 * AudioManager. Each test sets its shadow state before calling the code under test, because that
 * code reads the state when it is called.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.util.Rational
import expo.modules.nativepush.background.BackgroundConnectionService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** An audio device as the platform lists it: its type, id, product name and address. */
internal fun audioDevice(type: Int, id: Int, name: String = "", address: String = ""): AudioDeviceInfo {
  // The builder sets only the type. The name, address and id live on the device's port and on the
  // port's handle, so the lines below write them there by reflection.
  val device = AudioDeviceInfoBuilder.newBuilder().setType(type).build()
  val port = ReflectionHelpers.getField<Any>(device, "mPort")
  ReflectionHelpers.setField(port, "mName", name)
  ReflectionHelpers.setField(port, "mAddress", address)
  // The id is the port handle's id. The route code reports it as a string, so the id 11 shows up
  // as "11".
  ReflectionHelpers.setField(ReflectionHelpers.getField<Any>(port, "mHandle"), "mId", id)
  return device
}

/** The rules behind the module's jobs: route names, Bluetooth kinds, the policy and the PiP window. */
@RunWith(RobolectricTestRunner::class)
class NativePushRulesTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * A single shared INSTANCE is used, so every call in a test works against the same manager.
   */
  private val routes = AudioRouteManager.INSTANCE

  @Test
  fun routeNamesAndBluetoothKindsDecideTheDeviceChosen() {
    // This permission is granted first so the route code can look up the remote device's Bluetooth
    // class by its address.
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
    val carAddress = "00:11:22:33:44:55"
    // A BluetoothClass is built from the raw value 1056 and given to the device at carAddress. The
    // test expects the entry with that address to be reported as kind car.
    val carClass = ReflectionHelpers.callConstructor(BluetoothClass::class.java, ClassParameter.from(Int::class.java, 1056))
    shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(carAddress)).setBluetoothClass(carClass)
    val watch = audioDevice(AudioDeviceInfo.TYPE_BLE_HEADSET, 11, "Galaxy Watch4")
    // A name made only of spaces is expected to come back as "Bluetooth" with kind other, while "
    // Buds " is expected trimmed to "Buds".
    val unnamedDevice = audioDevice(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, 12, "  ")
    val buds = audioDevice(AudioDeviceInfo.TYPE_BLE_HEADSET, 13, " Buds ")
    val car = audioDevice(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, 14, "Car kit", carAddress)
    val wired = audioDevice(AudioDeviceInfo.TYPE_USB_HEADSET, 3)
    val manager = app.getSystemService(AudioManager::class.java)!!
    val audio = shadowOf(manager)
    // Seven devices are offered but only six routes are expected below. The HDMI device has no
    // entry in available.
    audio.setAvailableCommunicationDevices(
      listOf(watch, unnamedDevice, audioDevice(AudioDeviceInfo.TYPE_HDMI, 9), audioDevice(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, 1), buds, car, wired)
    )

    val state = routes.getCommunicationState(app)!!
    assertEquals(listOf("BLUETOOTH", "BLUETOOTH", "EARPIECE", "BLUETOOTH", "BLUETOOTH", "WIRED_HEADSET"), state["available"])
    fun entry(id: String, name: String, kind: String) = mapOf("id" to id, "name" to name, "kind" to kind)
    // Devices 11 and 13 have the same type but are expected as watch and headset. The kind
    // therefore depends on more than the device type.
    assertEquals(
      listOf(entry("11", "Galaxy Watch4", "watch"), entry("12", "Bluetooth", "other"), entry("13", "Buds", "headset"), entry("14", "Car kit", "car")),
      state["bluetooth"]
    )
    // With no device chosen yet, both selected and selectedId come back as empty strings, not
    // null.
    assertEquals(listOf("", ""), listOf(state["selected"], state["selectedId"]))

    assertTrue(routes.setCommunicationRoute(app, "BLUETOOTH"))
    // When every kind is on offer, the BLUETOOTH route picks the car.
    assertSame(car, manager.communicationDevice)
    // Each smaller list drops the device chosen last time. This shows the preference order: car,
    // then headset, then the unnamed other device, and the watch last.
    audio.setAvailableCommunicationDevices(listOf(watch, unnamedDevice, buds, wired))
    assertTrue(routes.setCommunicationRoute(app, "BLUETOOTH"))
    assertSame(buds, manager.communicationDevice)
    audio.setAvailableCommunicationDevices(listOf(watch, unnamedDevice))
    assertTrue(routes.setCommunicationRoute(app, "BLUETOOTH"))
    assertSame(unnamedDevice, manager.communicationDevice)
    // Once the USB device is gone, WIRED_HEADSET has no device and the call returns false.
    assertFalse(routes.setCommunicationRoute(app, "WIRED_HEADSET"))
    // HDMI is never offered as a route, so the call returns false even though an HDMI type exists.
    assertFalse(routes.setCommunicationRoute(app, "HDMI"))
    // Ids are matched as exact strings, so "011" does not select device 11.
    assertFalse(routes.setCommunicationDeviceById(app, "011"))
    assertTrue(routes.setCommunicationDeviceById(app, "11"))
    assertSame(watch, manager.communicationDevice)
  }

  @Test
  fun backgroundConnectionStartsOnlyWhenSwitchedOnWithNotificationsAllowed() {
    // Background connection is off by default, so the policy refuses to start until setEnabled
    // turns it on.
    assertFalse(BackgroundConnectionPolicy.canStartService(app))
    BackgroundConnectionPolicy.setEnabled(app, true)
    assertTrue(BackgroundConnectionPolicy.canStartService(app))

    val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    // Turning notifications off leaves the switch on, which lets the test isolate the notification
    // check.
    notifications.setNotificationsEnabled(false)
    try {
      assertTrue(BackgroundConnectionPolicy.isEnabled(app))
      assertFalse(BackgroundConnectionService.startBackgroundService(app))
      // Returning false is not enough on its own; this line also checks that no service start was
      // actually sent to the platform.
      assertNull(shadowOf(app).nextStartedService)
    } finally {
      // This runs whatever the assertions do, so the shadow ends with notifications allowed again.
      notifications.setNotificationsEnabled(true)
    }
  }

  @Test
  fun pipWindowIsPortraitWithStateButtonsBroadcastToThisApp() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val module = NativePushModule()
    // The two builds take opposite values for both flags. This lets each button's label and icon
    // be compared between the two states.
    val muted = module.buildPictureInPictureParams(activity, false, true).build()
    val live = module.buildPictureInPictureParams(activity, true, false).build()

    // The window is portrait 9:16, whatever the flags are.
    assertEquals(Rational(9, 16), muted.aspectRatio)
    // Titles name the control, while the content descriptions below name the action a tap would
    // take. In the muted build these are turn the microphone on and turn the camera off.
    assertEquals(listOf("Микрофон", "Камера", "Завершить"), muted.actions.map { it.title.toString() })
    assertEquals(
      listOf("Включить микрофон", "Выключить камеру", "Завершить звонок"),
      muted.actions.map { it.contentDescription.toString() }
    )
    // With the first flag flipped, the microphone description switches to turn it off.
    assertEquals("Выключить микрофон", live.actions[0].contentDescription.toString())
    // Only the first two buttons change their icon with state; the hang-up button is not compared.
    for (button in 0..1) assertNotEquals(muted.actions[button].icon.resId, live.actions[button].icon.resId)
    val intents = muted.actions.map { shadowOf(it.actionIntent) }
    // Every action is a broadcast addressed to this app's own package.
    assertTrue(intents.all { it.isBroadcast && it.savedIntent.`package` == app.packageName })
    assertEquals(
      listOf("MIC", "CAMERA", "HANGUP").map { "expo.modules.nativepush.PIP_$it" },
      intents.map { it.savedIntent.action }
    )
  }
}
