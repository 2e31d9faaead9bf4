/*
 * White-balance information of a capture; empty() is the one instance that carries none.
 */
package unnamed;

public final class AwbInfo {
    private static final AwbInfo EMPTY = new AwbInfo();

    private AwbInfo() {
    }

    public static AwbInfo empty() {
        return EMPTY;
    }
}
