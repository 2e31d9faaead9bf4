/*
 * Carries an event name and an optional WritableMap payload for a surface and view tag, and
 * returns both exactly as given.
 */
package unnamed

import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.annotations.internal.LegacyArchitectureLogger
import com.facebook.react.uimanager.events.Event

class InteropEvent(
  private val interopEventName: String,
  private val eventData: WritableMap?,
  surfaceId: Int,
  viewTag: Int
) : Event<InteropEvent>(surfaceId, viewTag) {
  override fun getEventName(): String {
    return interopEventName
  }

  override fun getEventData(): WritableMap? {
    return eventData
  }

  private companion object {
    init {
      LegacyArchitectureLogger.assertLegacyArchitecture("InteropEvent")
    }
  }
}
