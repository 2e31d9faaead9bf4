/*
 * A marker type that adds nothing to BaseMarker except its own name.
 */
package unnamed;

public interface Marker extends BaseMarker {
}
