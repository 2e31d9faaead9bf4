/*
 * Module that provides the thread configuration to the camera pipe component.
 */
package unnamed

internal class h34(private val threadConfig: CameraPipe.ThreadConfig)
