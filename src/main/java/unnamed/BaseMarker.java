/*
 * Empty marker type that Marker extends.
 */
package unnamed;

public interface BaseMarker {
}
