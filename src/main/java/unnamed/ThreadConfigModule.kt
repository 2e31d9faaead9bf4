/*
 * Module that provides the thread configuration to the camera pipe component.
 */
package unnamed

internal class ThreadConfigModule(private val threadConfig: CameraPipe.ThreadConfig)
