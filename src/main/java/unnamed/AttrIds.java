/*
 * Ids of the app's theme attributes.
 */
package unnamed;

final class AttrIds {
    /** Boolean theme attribute that turns on edge-to-edge drawing. */
    static final int EDGE_TO_EDGE = com.garnotia.online.R.attr.edgeToEdge;

    private AttrIds() {
    }
}
