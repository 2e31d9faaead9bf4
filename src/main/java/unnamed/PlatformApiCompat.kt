/*
 * An internal interface with no members, visible only within this Kotlin module.
 */
package unnamed

internal interface PlatformApiCompat
