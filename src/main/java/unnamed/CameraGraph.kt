/*
 * Declares no members and is visible only inside its module.
 */
package unnamed

internal interface CameraGraph
