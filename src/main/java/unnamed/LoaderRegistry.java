/*
 * Glide's MultiModelLoaderFactory: the registry a loader factory may build on; no members are used.
 */
package unnamed;

public final class LoaderRegistry {
}
