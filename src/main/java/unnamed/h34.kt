/*
 * Module that provides the thread configuration to the camera pipe component.
 */
package unnamed

internal class h34(val threadConfig: CameraPipe.ThreadConfig)
