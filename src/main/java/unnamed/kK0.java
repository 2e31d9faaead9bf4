/*
 * A resource in use, with its key, whether it may go back to the memory cache, and the listener told
 * when it is released.
 */
package unnamed;

final class kK0 {
    private final W93 resource;
    private final boolean memoryCacheable;
    private final boolean recyclable;
    private final kC1 key;
    private final a listener;

    kK0(W93 resource, boolean memoryCacheable, boolean recyclable, kC1 key, a listener) {
        this.resource = resource;
        this.memoryCacheable = memoryCacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }

    /** Whether the resource may go back to the memory cache once released. */
    boolean d() {
        return memoryCacheable;
    }

    /** The wrapped resource. */
    W93 c() {
        return resource;
    }

    /** Told when a resource is released, with the key it was held under. */
    interface a {
        void a(kC1 key, kK0 resource);
    }
}
