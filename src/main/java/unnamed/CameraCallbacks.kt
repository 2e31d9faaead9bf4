/*
 * Camera callbacks an app can pass to the camera pipe: SystemCallbacks for camera system events,
 * CaptureSessionListener for capture session events.
 */
package unnamed

internal interface CameraCallbacks {
  interface SystemCallbacks

  interface CaptureSessionListener
}
