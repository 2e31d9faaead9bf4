/*
 * Stand-in for CameraX's androidx.camera.core.UseCase (camera-core is not served here): a use case
 * bound to a camera, named only as a type.
 */
package androidx.camera.core;

public abstract class UseCase {
}
