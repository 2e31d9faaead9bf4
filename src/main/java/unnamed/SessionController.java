/*
 * media3 session's MediaController as SessionFuture sees it: a connection to a session that can be
 * released, and the listener told whether the session accepted the connection.
 */
package unnamed;

public interface SessionController {
    void release();

    interface ConnectionListener {
        void onRejected();

        void onConnected();
    }
}
