/*
 * What ViewLifecycle's start and stop return; no members are used.
 */
package unnamed;

public interface yS3 {
}
