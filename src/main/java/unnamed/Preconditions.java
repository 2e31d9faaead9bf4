/*
 * Static guards. requireSet throws IllegalStateException naming the class, requireNonNull throws
 * NullPointerException with the given message, and requireInstance throws NullPointerException
 * through getClass on null.
 */
package unnamed;

public abstract class Preconditions {

    public static void requireSet(Object object, Class cls) {
        if (object == null)
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
    }

    public static Object requireInstance(Object object) {
        object.getClass();
        return object;
    }

    public static Object requireNonNull(Object object, String str) {
        if (object == null)
            throw new NullPointerException(str);
        return object;
    }
    
}
