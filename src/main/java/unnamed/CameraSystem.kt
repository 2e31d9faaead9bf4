/*
 * CameraSystem is an empty internal interface, and CameraPipeImpl.getCameraSystem always throws
 * rather than return one.
 */
package unnamed

internal interface CameraSystem
