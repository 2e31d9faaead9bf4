/*
 * Camera callbacks an app can pass to the camera pipe: b for camera system events, c for capture
 * session events.
 */
package unnamed

internal interface BN {
  interface b

  interface c
}
