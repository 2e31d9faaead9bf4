/*
 * A resource in use, with its key, whether it may go back to the memory cache, and the listener told
 * when it is released.
 */
package unnamed;

final class EngineResource {
    private final Resource resource;
    private final boolean memoryCacheable;
    private final boolean recyclable;
    private final Key key;
    private final ResourceListener listener;

    EngineResource(Resource resource, boolean memoryCacheable, boolean recyclable, Key key, ResourceListener listener) {
        this.resource = resource;
        this.memoryCacheable = memoryCacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }

    /** Whether the resource may go back to the memory cache once released. */
    boolean isMemoryCacheable() {
        return memoryCacheable;
    }

    /** The wrapped resource. */
    Resource getResource() {
        return resource;
    }

    /** Told when a resource is released, with the key it was held under. */
    interface ResourceListener {
        void onResourceReleased(Key key, EngineResource resource);
    }
}
