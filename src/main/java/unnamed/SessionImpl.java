/*
 * SLF4J's SubstituteLogger: a named session that shares its registry's queue and remembers whether
 * it was opened after the registry closed.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

public final class SessionImpl implements Session {
    private final String name;
    private final LinkedBlockingQueue queue;
    private final boolean createdAfterClose;

    public SessionImpl(String name, LinkedBlockingQueue queue, boolean createdAfterClose) {
        this.name = name;
        this.queue = queue;
        this.createdAfterClose = createdAfterClose;
    }
}
