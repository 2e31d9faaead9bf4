/*
 * Empty interface with no members; it serves as a type tag.
 */
package unnamed;

public interface TransformDimensions {
}
