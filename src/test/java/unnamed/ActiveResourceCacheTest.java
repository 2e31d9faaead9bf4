/*
 * Tests a cache of active engine resources held by key through weak references. Activation stores
 * one entry per key, a later activation replaces it, and deactivation removes it. When a reference
 * has been cleared, get drops the entry and passes the resource to the listener only when both the
 * cache's first constructor flag and the resource's second constructor flag are true. The cache's
 * second argument runs commands; the last test runs them on a thread so an entry whose resource
 * the garbage collector clears is released without any get.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ActiveResourceCacheTest {
    /**
     * Anonymous Key and Resource instances; the tests only compare identity.
     */
    private final Key key = new Key() {};
    private final Resource resource = new Resource() {};

    @Test
    public void activatesReplacesAndDeactivates() {
        // A command runner that drops every command, so only activate, get and deactivate change
        // the cache here.
        ActiveResourceCache cache = new ActiveResourceCache(true, command -> { });
        EngineResource first = new EngineResource(resource, true, true, key, null);
        EngineResource second = new EngineResource(resource, true, true, key, null);
        cache.activate(key, first);
        assertSame(first, cache.get(key));
        cache.activate(key, second);
        assertSame(second, cache.get(key));
        cache.deactivate(key);
        assertNull(cache.get(key));
    }

    /** A cleared reference is dropped on get; only a cacheable, retained resource is handed back. */
    @Test
    public void clearedReferenceHandsBackOnlyRetainedCacheableResources() {
        // Each row is the cache flag and the resource flag; only the first row expects a release.
        boolean[][] cases = {{true, true}, {true, false}, {false, true}};
        for (boolean[] c : cases) {
            List<EngineResource> released = new ArrayList<>();
            ActiveResourceCache cache = new ActiveResourceCache(c[0], command -> { });
            cache.setListener((k, r) -> released.add(r));
            EngineResource active = new EngineResource(resource, c[1], true, key, null);
            // The stored weak reference is then cleared by hand, which acts like collection
            // without waiting for the garbage collector.
            cache.activate(key, active);
            ((WeakReference) cache.activeResources.get(key)).clear();
            assertNull(cache.get(key));
            assertTrue(cache.activeResources.isEmpty());
            if (c[0] && c[1]) {
                assertEquals(1, released.size());
                // Checked through its inner resource and cacheable flag rather than by identity
                // with the activated wrapper.
                assertSame(resource, released.get(0).getResource());
                assertTrue(released.get(0).isMemoryCacheable());
            } else {
                assertTrue(released.isEmpty());
            }
        }
    }

    @Test
    public void collectedResourceIsReleasedThroughTheReferenceQueue() throws InterruptedException {
        BlockingQueue<Object[]> released = new LinkedBlockingQueue<>();
        // Runs each command on its own daemon thread, so background work in the cache can block
        // without holding up the test or keeping the JVM alive.
        ActiveResourceCache cache = new ActiveResourceCache(true, command -> {
            Thread thread = new Thread(command);
            thread.setDaemon(true);
            thread.start();
        });
        cache.setListener((k, r) -> released.add(new Object[] {k, r}));
        // Activating in a separate method leaves no local variable holding the EngineResource, so
        // the garbage collector can clear it.
        activateUnreferenced(cache);
        Object[] event = null;
        // Up to 100 rounds of a GC request and a 100 ms wait, about 10 s in all, since one
        // System.gc() call is not sure to collect.
        for (int i = 0; i < 100 && event == null; i++) {
            System.gc();
            event = released.poll(100, TimeUnit.MILLISECONDS);
        }
        assertSame(key, event[0]);
        assertSame(resource, ((EngineResource) event[1]).getResource());
        assertNull(cache.get(key));
    }

    private void activateUnreferenced(ActiveResourceCache cache) {
        cache.activate(key, new EngineResource(resource, true, true, key, null));
    }
}
