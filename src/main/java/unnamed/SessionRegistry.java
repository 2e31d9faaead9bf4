/*
 * Caches one SessionImpl per name, and all of them share a single queue. openSession is
 * synchronized, so concurrent callers asking for the same name get the same instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class SessionRegistry implements SessionFactory {
    final Map sessions = new ConcurrentHashMap();
    final LinkedBlockingQueue queue = new LinkedBlockingQueue();
    volatile boolean closed = false;

    @Override
    public synchronized Session openSession(String str) {
        SessionImpl sessionImpl = (SessionImpl) sessions.get(str);
        if (sessionImpl == null) {
            // The closed flag's current value is passed in at creation, so close affects only
            // sessions opened afterwards.
            sessionImpl = new SessionImpl(str, queue, closed);
            sessions.put(str, sessionImpl);
        }
        return sessionImpl;
    }

    public void clearSessions() {
        sessions.clear();
        // Clears both the sessions and the shared queue that existing SessionImpl objects were
        // given.
        queue.clear();
    }

    public LinkedBlockingQueue getQueue() {
        return queue;
    }

    public List getSessions() {
        // Returns a copy, so later opens or clears do not change the list the caller already
        // holds.
        return new ArrayList(sessions.values());
    }

    public void close() {
        closed = true;
    }
}
