/*
 * Elevation levels, in dp.
 */
package unnamed;

public final class ElevationLevels {
    /**
     * The one shared instance; the private constructor keeps any other from being created.
     */
    public static final ElevationLevels INSTANCE = new ElevationLevels();

    private ElevationLevels() {
    }

    /**
     * Levels rise in order: flat 0, resting 1, raised 3.
     */
    public final float flatLevel() {
        return 0f;
    }

    public final float restingLevel() {
        return 1f;
    }

    public final float raisedLevel() {
        return 3f;
    }
}
