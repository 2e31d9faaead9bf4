/*
 * A feature type with no members; NoOpRN is its empty implementation.
 */
package unnamed;

interface FeatureMarker {
}
