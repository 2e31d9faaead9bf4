/*
 * Coded exception whose message names the given method in backticks and says it is not supported
 * on Android.
 */
package unnamed;

import expo.modules.kotlin.exception.CodedException;

public final class UnsupportedMethodException extends CodedException {
    public UnsupportedMethodException(String methodName) {
        super("Method `" + methodName + "` is not supported on Android", null);
    }
}
