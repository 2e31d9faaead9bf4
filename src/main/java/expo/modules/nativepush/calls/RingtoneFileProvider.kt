package expo.modules.nativepush.calls

import androidx.core.content.FileProvider

/**
 * Exposes ringtone files through `content://` URIs.
 */
class RingtoneFileProvider : FileProvider()
