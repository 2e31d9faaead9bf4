/*
 * Glide's ModelLoaderFactory: builds loaders, and is told when it is no longer needed.
 */
package unnamed;

public interface DataModelLoaderFactory {
    DataModelLoader build(LoaderRegistry multiFactory);

    void teardown();
}
