/*
 * A future that completes with a SessionController once the session has been attached and
 * onConnected has fired. Because both paths call notifyIfReady, those two steps may happen in
 * either order. A rejection fails the future with a SecurityException.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.util.Util;

import com.google.common.util.concurrent.AbstractFuture;

class SessionFuture extends AbstractFuture implements SessionController.ConnectionListener {
    private final Handler handler;
    private boolean ready;
    private SessionController session;

    public SessionFuture(Looper looper) {
        handler = new Handler(looper);
    }

    private void failWithRejection() {
        setException(new SecurityException("Session rejected the connection request."));
    }

    private void notifyIfReady() {
        SessionController sessionLocal = session;
        if (sessionLocal != null && ready) {
            set(sessionLocal);
        }
    }

    public void attachSession(SessionController session) {
        this.session = session;
        notifyIfReady();
        SessionFuture future = this;
        // If the future ends up cancelled, the attached session is released. The listener is
        // dispatched through Util.postOrRun with this future's handler.
        addListener(() -> {
            if (future.isCancelled()) {
                session.release();
            }
        }, runnable -> Util.postOrRun(future.handler, runnable));
    }

    @Override
    public void onRejected() {
        failWithRejection();
    }

    @Override
    public void onConnected() {
        ready = true;
        notifyIfReady();
    }
}
