/*
 * Stand-in for React Native's HeadlessJsTaskConfig: what a headless JS task runs (its registered key),
 * the data handed to it, its timeout in ms (0 = none) and whether it may run while the app is in the
 * foreground.
 */
package com.facebook.react.jstasks

import com.facebook.react.bridge.WritableMap

class HeadlessJsTaskConfig(
  taskKey: String,
  data: WritableMap,
  timeout: Long,
  isAllowedInForeground: Boolean
)
