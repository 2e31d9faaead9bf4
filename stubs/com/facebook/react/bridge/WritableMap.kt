/*
 * Stand-in for React Native's WritableMap and WritableNativeMap: a map handed to JavaScript.
 */
package com.facebook.react.bridge

interface WritableMap {
  fun putString(key: String, value: String?)

  fun toHashMap(): HashMap<String, Any?>
}

open class WritableNativeMap : WritableMap {
  private val values = HashMap<String, Any?>()

  override fun putString(key: String, value: String?) {
    values[key] = value
  }

  override fun toHashMap(): HashMap<String, Any?> = HashMap(values)
}
