/*
 * Holds a log tag string and exposes it through a static getter.
 */
package unnamed;

public abstract class MeasureConstants {
    private static final String TAG = "PolygonMeasure";

    public static final String getTAG() {
        return TAG;
    }
}
