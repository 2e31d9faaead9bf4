/*
 * Resolves media-store URIs to local files. handles accepts a model only when
 * MediaStoreUris.isMediaStoreUri says so. buildLoadData pairs a SourceKey for the URI with a
 * LocalUriFetcher. Nothing is read until fetch runs: it asks the content resolver for the row's
 * "_data" column and reports either a File or a FileNotFoundException to the callback. The nested
 * factory creates loaders that share the context it was given.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class UriFileLoader implements DataModelLoader {

    private final Context context;

    public UriFileLoader(Context context) {
        this.context = context;
    }

    @Override
    public boolean handles(Object model) {
        // The model is cast straight to Uri, so any other model type throws ClassCastException
        // before the media-store check runs.
        return handlesUri((Uri) model);
    }

    @Override
    public DataModelLoader.LoadRequest buildLoadData(Object model, int width, int height, LoadOptions options) {
        return buildUriLoadData((Uri) model, width, height, options);
    }

    public DataModelLoader.LoadRequest buildUriLoadData(Uri uri, int width, int height, LoadOptions options) {
        // This only builds the request; the query runs later in fetch.
        return new DataModelLoader.LoadRequest(new SourceKey(uri), new LocalUriFetcher(context, uri));
    }

    public boolean handlesUri(Uri uri) {
        return MediaStoreUris.isMediaStoreUri(uri);
    }

    public static final class UriFileLoaderFactory implements DataModelLoaderFactory {
        private final Context context;

        public UriFileLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public void teardown() {
        }

        @Override
        public DataModelLoader build(LoaderRegistry multiFactory) {
            return new UriFileLoader(context);
        }
    }

    private static class LocalUriFetcher implements ResourceFetcher {
        // Column that holds the file path of a content provider row.
        private static final String[] projection = {"_data"};
        private final Context context;
        private final Uri uri;

        LocalUriFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public void fetch(FetchPriority priority, ResourceFetcher.FetchCallback callback) {
            // The query runs on the calling thread with no selection, so only the first returned
            // row is used.
            Cursor cursor = context
                    .getContentResolver()
                    .query(uri, projection, null, null, null);

            String filePath = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIdx = cursor.getColumnIndexOrThrow("_data");
                        filePath = cursor.getString(columnIdx);
                    }
                } finally {
                    // The finally block closes the cursor even when getColumnIndexOrThrow throws
                    // because the column is missing.
                    cursor.close();
                }
            }

            // One check covers a null cursor, an empty result, and a null or empty column value;
            // each is reported as FileNotFoundException.
            if (TextUtils.isEmpty(filePath)) {
                callback.onLoadError(new FileNotFoundException("Failed to find file path for: " + uri));
                return;
            }

            // The path is wrapped as it stands; nothing checks that the file exists or can be
            // read.
            File file = new File(filePath);
            callback.onDataLoaded(file);
        }

        @Override
        public void release() {
            // do nothing.
        }

        @Override
        public void cancel() {
            // this fetcher cannot be cancelled.
        }

        @Override
        public Class getResultClass() {
            return File.class;
        }

        @Override
        public DataOrigin getDataOrigin() {
            return DataOrigin.LOCAL;
        }
    }
}
