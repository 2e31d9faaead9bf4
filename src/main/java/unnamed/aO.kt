/*
 * Module that provides the camera pipe configuration to the camera pipe component.
 */
package unnamed

internal class aO(private val config: CameraPipe.CameraPipeConfig)
