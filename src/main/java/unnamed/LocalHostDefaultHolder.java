/*
 * Holds one composition local for host defaults. Its default-value lambda throws
 * IllegalStateException, so a value must be provided before it is read.
 */
package unnamed;

public abstract class LocalHostDefaultHolder {
    /**
     * The value is created once when the class loads and shared by every caller of
     * getLocalHostDefault.
     */
    private static final ProvidedLocal defaultValue = CompositionLocals.localOf(null, () -> defaultProviderMissing(), 1, null);

    private static final HostDefaults defaultProviderMissing() {
        throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
    }

    public static final ProvidedLocal getLocalHostDefault() {
        return defaultValue;
    }
}
