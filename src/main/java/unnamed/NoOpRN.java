/*
 * Marker type implementing FeatureMarker with no members or behavior of its own.
 */
package unnamed;

final class NoOpRN implements FeatureMarker {
}
