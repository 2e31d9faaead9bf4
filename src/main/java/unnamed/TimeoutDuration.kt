/*
 * Internal marker interface with no members, visible within its module.
 */
package unnamed

internal interface TimeoutDuration
