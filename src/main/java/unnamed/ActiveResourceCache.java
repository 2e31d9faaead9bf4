package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds weak references to active {@link W93}s and handles removal notification of
 * cleared ones.
 */
final class ActiveResourceCache {
    private final boolean trackReferences;
    private final Executor executor;
    final Map activeResources = new HashMap();
    private final ReferenceQueue referenceQueue = new ReferenceQueue();
    private kK0.a listener;
    private volatile boolean released;

    ActiveResourceCache(boolean isActiveResourceRetentionAllowed) {
        this(
                isActiveResourceRetentionAllowed,
                Executors.newSingleThreadExecutor(
                        new PriorityThreadFactory()));
    }

    ActiveResourceCache(boolean isActiveResourceRetentionAllowed, Executor monitorClearedResourcesExecutor) {
        this.trackReferences = isActiveResourceRetentionAllowed;
        this.executor = monitorClearedResourcesExecutor;

        monitorClearedResourcesExecutor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        cleanupLoop();
                    }
                });
    }

    synchronized void activate(kC1 key, kK0 resource) {
        ResourceWeakReference toPut = new ResourceWeakReference(key, resource, referenceQueue, trackReferences);

        ResourceWeakReference removed = (ResourceWeakReference) activeResources.put(key, toPut);

        if (removed != null) {
            removed.reset();
        }
    }

    synchronized void deactivate(kC1 key) {
        ResourceWeakReference removed = (ResourceWeakReference) activeResources.remove(key);
        if (removed != null) {
            removed.reset();
        }
    }

    synchronized kK0 get(kC1 key) {
        ResourceWeakReference activeRef = (ResourceWeakReference) activeResources.get(key);
        if (activeRef == null) {
            return null;
        }

        kK0 active = (kK0) activeRef.get();
        if (active == null) {
            cleanupRef(activeRef);
        }
        return active;
    }

    void setListener(kK0.a listener) {
        synchronized (listener) {
            synchronized (this) {
                this.listener = listener;
            }
        }
    }

    // Ends the cleanup loop: an executor that is a service is shut down, which interrupts the loop.
    void shutdown() {
        released = true;
        if (executor instanceof ExecutorService) {
            ((ExecutorService) executor).shutdownNow();
        }
    }

    void cleanupLoop() {
        while (!released) {
            try {
                ResourceWeakReference ref = (ResourceWeakReference) referenceQueue.remove();
                cleanupRef(ref);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    void cleanupRef(ResourceWeakReference ref) {
        final W93 resource;
        kK0 newResource;
        synchronized (this) {
            activeResources.remove(ref.key);
            if (!ref.cacheable || ref.resource == null) {
                return;
            }
            resource = ref.resource;
        }
        newResource = new kK0(resource, true, false, ref.key, listener);
        listener.a(ref.key, newResource);
    }

    static final class ResourceWeakReference extends WeakReference {
        final kC1 key;
        final boolean cacheable;

        W93 resource;

        ResourceWeakReference(kC1 key, kK0 r, ReferenceQueue queue,
                              boolean isActiveResourceRetentionAllowed) {
            super(r, queue);
            this.key = (kC1) WJ2.e(key);
            this.resource =
                    r.d() && isActiveResourceRetentionAllowed
                            ? (W93) WJ2.e(r.c())
                            : null;
            cacheable = r.d();
        }

        void reset() {
            resource = null;
            clear();
        }
    }
}
