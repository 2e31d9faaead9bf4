/*
 * Exception with a fixed message reporting that connecting to the store service timed out.
 */
package unnamed;

import ru.rustore.sdk.core.exception.RuStoreException;

public final class ConnectTimeoutException extends RuStoreException {
    public ConnectTimeoutException() {
        super("Connect to RuStore timeout exception");
    }
}
