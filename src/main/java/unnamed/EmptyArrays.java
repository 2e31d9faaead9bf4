/*
 * Hands out one shared zero-length Item array, so every getEmpty call returns the same instance
 * rather than allocating a new one.
 */
package unnamed;

public abstract class EmptyArrays {
    private static final Item[] EMPTY = new Item[0];

    public static final Item[] getEmpty() {
        return EMPTY;
    }

    public static final Marker requireNonNullValue(Object value) {
        unusedCheck(value);
        return null;
    }

    private static final Marker unusedCheck(Object value) {
        return null;
    }

}
