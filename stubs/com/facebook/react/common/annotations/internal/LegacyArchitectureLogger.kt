/*
 * Stand-in for React Native's LegacyArchitectureLogger, which reports classes of the legacy
 * architecture that get used while it is turned off. This host has no such switch, so there is
 * nothing to report.
 */
package com.facebook.react.common.annotations.internal

object LegacyArchitectureLogger {
  @JvmStatic
  fun assertLegacyArchitecture(componentName: String) {
  }
}
