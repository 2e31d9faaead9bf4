/*
 * Glide's MediaStoreUtil: a media-store URI is a content URI of the "media" authority.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

final class MediaStoreUris {
    private MediaStoreUris() {
    }

    static boolean isMediaStoreUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }
}
