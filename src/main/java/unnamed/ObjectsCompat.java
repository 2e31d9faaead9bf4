/*
 * Null-tolerant equality: true for the same reference or two nulls, false when only objectA is
 * null, and objectA.equals(objectB) otherwise.
 */
package unnamed;

public abstract class ObjectsCompat extends ObjectsBase {

    public static boolean equal(Object objectA, Object objectB) {
        if (objectA == objectB) {
            return true;
        }

        return objectA != null && objectA.equals(objectB);
    }

}
