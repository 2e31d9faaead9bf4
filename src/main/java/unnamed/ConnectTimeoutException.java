/*
 * Exception with a fixed message reporting that connecting to the store service timed out.
 */
package unnamed;

public final class ConnectTimeoutException extends StoreClientException {
    public ConnectTimeoutException() {
        super("Connect to RuStore timeout exception");
    }
}
