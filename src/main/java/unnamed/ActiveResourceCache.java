/*
 * Tracks resources that are in use through weak references keyed by Key, so a resource can be
 * handed back once nothing else holds it. activate, deactivate and get change the map under this
 * object's lock. A loop started in the constructor waits on the reference queue and passes each
 * collected reference to cleanupRef. cleanupRef drops the entry and, when a resource was retained,
 * reports it to the listener outside the lock. The listener must be set before a retained resource
 * is collected, because cleanupRef calls it with no null check.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds weak references to active {@link Resource}s and handles removal notification of
 * cleared ones.
 */
final class ActiveResourceCache {
    /**
     * When true, each reference keeps the inner Resource strongly, so it can still be released
     * after its wrapper is collected.
     */
    private final boolean trackReferences;
    private final Executor executor;
    final Map activeResources = new HashMap();
    private final ReferenceQueue referenceQueue = new ReferenceQueue();
    private EngineResource.ResourceListener listener;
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

        // The loop holds the executor's thread from construction until shutdown ends it.
        monitorClearedResourcesExecutor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        cleanupLoop();
                    }
                });
    }

    synchronized void activate(Key key, EngineResource resource) {
        ResourceWeakReference toPut = new ResourceWeakReference(key, resource, referenceQueue, trackReferences);

        // A replaced reference is reset; clear() does not enqueue it, so the cleanup loop never
        // reports it.
        ResourceWeakReference removed = (ResourceWeakReference) activeResources.put(key, toPut);

        if (removed != null) {
            removed.reset();
        }
    }

    synchronized void deactivate(Key key) {
        ResourceWeakReference removed = (ResourceWeakReference) activeResources.remove(key);
        if (removed != null) {
            removed.reset();
        }
    }

    synchronized EngineResource get(Key key) {
        ResourceWeakReference activeRef = (ResourceWeakReference) activeResources.get(key);
        if (activeRef == null) {
            return null;
        }

        // The referent may already be collected while its reference still waits in the queue; that
        // entry is cleaned up at once and null is returned.
        EngineResource active = (EngineResource) activeRef.get();
        if (active == null) {
            cleanupRef(activeRef);
        }
        return active;
    }

    void setListener(EngineResource.ResourceListener listener) {
        // The listener's monitor is always taken before this one.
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
                // Blocks until the collector enqueues a cleared reference; interruption from
                // shutdownNow restores the flag, and the loop then stops because released is
                // already true.
                ResourceWeakReference ref = (ResourceWeakReference) referenceQueue.remove();
                cleanupRef(ref);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    void cleanupRef(ResourceWeakReference ref) {
        final Resource resource;
        EngineResource newResource;
        synchronized (this) {
            activeResources.remove(ref.key);
            // Nothing is reported for non-cacheable resources or for references whose resource was
            // never retained or was reset.
            if (!ref.cacheable || ref.resource == null) {
                return;
            }
            resource = ref.resource;
        }
        // The listener is called after the lock is released.
        newResource = new EngineResource(resource, true, false, ref.key, listener);
        listener.onResourceReleased(ref.key, newResource);
    }

    static final class ResourceWeakReference extends WeakReference {
        final Key key;
        final boolean cacheable;

        Resource resource;

        ResourceWeakReference(Key key, EngineResource r, ReferenceQueue queue,
                              boolean isActiveResourceRetentionAllowed) {
            super(r, queue);
            this.key = ArgumentChecks.checkNotNull(key);
            // The resource is kept only if it is memory-cacheable and retention is allowed; with
            // retention off it stays null, so cleanupRef reports nothing.
            this.resource =
                    r.isMemoryCacheable() && isActiveResourceRetentionAllowed
                            ? ArgumentChecks.checkNotNull(r.getResource())
                            : null;
            cacheable = r.isMemoryCacheable();
        }

        void reset() {
            // Dropping the resource and clearing the referent together means a reset reference can
            // neither be reported nor keep its resource alive.
            resource = null;
            clear();
        }
    }
}
