/*
 * Module that provides the camera pipe configuration to the camera pipe component.
 */
package unnamed

internal class CameraPipeConfigModule(private val config: CameraPipe.CameraPipeConfig)
