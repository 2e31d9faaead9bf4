/*
 * Glide's ModelLoader: says which models it handles and builds, for one model, the key that
 * identifies the data and the fetcher that loads it.
 */
package unnamed;

public interface DataModelLoader {
    boolean handles(Object model);

    LoadRequest buildLoadData(Object model, int width, int height, LoadOptions options);

    final class LoadRequest {
        public final SourceKey sourceKey;
        public final ResourceFetcher fetcher;

        public LoadRequest(SourceKey sourceKey, ResourceFetcher fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
