/*
 * Glide's DataFetcher: loads one piece of data and reports it, or the failure, to a callback.
 */
package unnamed;

public interface ResourceFetcher {
    void fetch(FetchPriority priority, FetchCallback callback);

    void release();

    void cancel();

    Class getResultClass();

    DataOrigin getDataOrigin();

    interface FetchCallback {
        void onDataLoaded(Object data);

        void onLoadError(Exception e);
    }
}
