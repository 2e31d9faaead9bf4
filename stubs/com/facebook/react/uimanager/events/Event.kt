/*
 * Stand-in for React Native's Event: an event a view sends to JavaScript, addressed by the
 * surface and view tag it comes from, with a name and an optional payload.
 */
package com.facebook.react.uimanager.events

import com.facebook.react.bridge.WritableMap

abstract class Event<T : Event<T>>(
  private val surfaceId: Int,
  private val viewTag: Int
) {
  abstract fun getEventName(): String

  open fun getEventData(): WritableMap? = null
}
