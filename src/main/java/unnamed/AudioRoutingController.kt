/*
 * The call's audio routing for JavaScript, over AudioRouteManager: the routes and Bluetooth devices,
 * choosing a route or a device, and, while enabled, every change sent as an onCallAudioRoutes event
 * of the module attached on create. Disabling stops watching and hands the route back to the system.
 */
package unnamed

import android.content.Context

object AudioRoutingController {
  @Volatile private var context: Context? = null
  @Volatile private var module: NativePushModule? = null

  fun attach(context: Context, module: NativePushModule) {
    this.context = context.applicationContext ?: context
    this.module = module
  }

  /** Forgets [module] if it is still the attached one, after stopping its watch. */
  fun detach(module: NativePushModule) {
    if (this.module !== module) return
    context?.let { AudioRouteManager.INSTANCE.stopWatching(it) }
    this.module = null
  }

  /** Watches the device changes (API 31+). */
  fun enable() {
    val context = context ?: return
    val module = module ?: return
    AudioRouteManager.INSTANCE.watchCommunicationDevices(context, AudioRoutesListener(module))
  }

  fun disable() {
    val context = context ?: return
    AudioRouteManager.INSTANCE.stopWatching(context)
    AudioRouteManager.INSTANCE.clearCommunicationDevice(context)
  }

  /** `{available, selected, bluetooth: [{id, name, kind}], selectedId}`, or null below API 31. */
  fun routes(): Map<*, *>? = context?.let { AudioRouteManager.INSTANCE.getCommunicationState(it) }

  fun setRoute(route: String): Boolean =
    context?.let { AudioRouteManager.INSTANCE.setCommunicationRoute(it, route) } ?: false

  fun setDevice(deviceId: String): Boolean =
    context?.let { AudioRouteManager.INSTANCE.setCommunicationDeviceById(it, deviceId) } ?: false

  fun clearDevice() {
    context?.let { AudioRouteManager.INSTANCE.clearCommunicationDevice(it) }
  }
}
