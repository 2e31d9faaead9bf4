/*
 * Factory for ProgressCode values. create always builds a new ProgressCodeImpl, while four codes
 * are built once and shared through getters. Repeated getCode1000 calls return the same instance,
 * whereas each create(1000) returns a fresh one.
 */
package unnamed;

public abstract class ProgressCodes {
    private static final ProgressCode CODE_1000 = new ProgressCodeImpl(1000);
    private static final ProgressCode CODE_1007 = new ProgressCodeImpl(1007);
    private static final ProgressCode CODE_1008 = new ProgressCodeImpl(1008);
    private static final ProgressCode CODE_1002 = new ProgressCodeImpl(1002);

    public static final ProgressCode create(int intValue) {
        return new ProgressCodeImpl(intValue);
    }

    public static final ProgressCode getCode1000() {
        return CODE_1000;
    }

    public static final ProgressCode getCode1007() {
        return CODE_1007;
    }

    public static final ProgressCode getCode1008() {
        return CODE_1008;
    }

    public static final ProgressCode getCode1002() {
        return CODE_1002;
    }

}
