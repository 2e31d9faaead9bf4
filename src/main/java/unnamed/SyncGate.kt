/*
 * The switch for the native inbox sync, kept in device-protected SharedPreferences so a push that
 * arrives before the first unlock can read it. JavaScript sets it; until then the sync is on.
 */
package unnamed

import android.content.Context

object SyncGate {
    private fun prefs(context: Context) = context.createDeviceProtectedStorageContext()
        .getSharedPreferences("native_push_inbox_sync", Context.MODE_PRIVATE)

    fun isEnabled(context: Context): Boolean = prefs(context).getBoolean("enabled", true)

    fun setEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("enabled", enabled).apply()
    }
}
