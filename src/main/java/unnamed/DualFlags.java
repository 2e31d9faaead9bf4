/*
 * Immutable pair of booleans, fixed at construction and read through two getters.
 */
package unnamed;

public final class DualFlags {
    private final boolean firstFlag;
    private final boolean secondFlag;

    public DualFlags(boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    public final boolean getSecondFlag() {
        return this.secondFlag;
    }

    public final boolean getFirstFlag() {
        return this.firstFlag;
    }
}
