/*
 * Keeps a short recent-message history per conversation as JSON arrays in SharedPreferences opened
 * from device-protected storage, which Android lets apps read before the user first unlocks the
 * device. Incoming pushes, locally sent texts and text edits all go through updateMessages. It
 * reads the stored list, applies a transform, keeps only the newest entries and writes the list
 * back, so callers never handle the JSON themselves.
 */
package unnamed

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

object NativePushMessageStore {
    /**
     * One stored message; messageId stays empty for locally sent entries, so updateMessageText
     * never matches them.
     */
    data class Entry(
        val text: String,
        val senderName: String,
        val senderId: String,
        val timestampMs: Long,
        val fromSelf: Boolean,
        val messageId: String = ""
    )

    fun addPushMessage(context: Context, push: MessagePush) {
        updateMessages(context, push.conversationId) { existing ->
            existing + Entry(push.body, push.senderName, push.senderId, push.sentAtMs, false, push.messageId)
        }
    }

    fun addSelfMessage(context: Context, conversationId: String, text: String) {
        updateMessages(context, conversationId) { existing ->
            existing + Entry(text, "", "", System.currentTimeMillis(), true)
        }
    }

    fun clearConversation(context: Context, conversationId: String) {
        prefs(context).edit().remove(key(conversationId)).apply()
    }

    fun clearAll(context: Context) {
        prefs(context).edit().clear().apply()
    }

    fun getMessages(context: Context, conversationId: String): List<Entry> {
        return prefs(context).getString(key(conversationId), null).toMessages()
    }

    fun updateMessageText(context: Context, conversationId: String, messageId: String, text: String, senderName: String): Boolean {
        // Blank ids are refused up front because self messages are stored with an empty id and
        // would otherwise all match.
        if (messageId.isNullOrBlank()) return false
        var updated = false
        // The transform runs synchronously inside updateMessages, so updated is already set when
        // it returns; the list is still rewritten and trimmed even if nothing matched.
        updateMessages(context, conversationId) { existing ->
            existing.map {
                if (it.messageId == messageId) {
                    updated = true
                    it.copy(text = text, senderName = senderName)
                } else it
            }
        }
        return updated
    }

    private fun updateMessages(context: Context, conversationId: String, transform: (List<Entry>) -> List<Entry>) {
        val prefs = prefs(context)
        // Only the last six entries are kept, so adding a seventh message drops the first one in
        // the list.
        val next = transform(prefs.getString(key(conversationId), null).toMessages()).takeLast(6)
        val editor = prefs.edit().putString(key(conversationId), next.toJson())
        // The key set is read before this edit applies; beyond 30 keys, the first surplus keys in
        // the map's iteration order, other than the one written here, are removed in the same edit.
        val keys = prefs.all.keys
        if (keys.size > 30) {
            keys.filter { it != key(conversationId) }.take(keys.size - 30).forEach { editor.remove(it) }
        }
        editor.apply()
    }

    private fun prefs(context: Context) = context.createDeviceProtectedStorageContext()
        .getSharedPreferences("native_push_message_style", Context.MODE_PRIVATE)

    private fun key(conversationId: String) = "conv:$conversationId"

    private fun List<Entry>.toJson(): String = JSONArray().apply {
        this@toJson.forEach { put(JSONObject().put("text", it.text).put("senderName", it.senderName).put("senderId", it.senderId).put("timestampMs", it.timestampMs).put("fromSelf", it.fromSelf).put("messageId", it.messageId)) }
    }.toString()

    private fun String?.toMessages(): List<Entry> {
        // Missing, blank or unparseable data yields an empty list, so the next update simply
        // overwrites a corrupt value.
        if (isNullOrBlank()) return emptyList()
        return try {
            val array = JSONArray(this)
            (0 until array.length()).map {
                val obj = array.getJSONObject(it)
                Entry(
                    obj.optString("text"),
                    obj.optString("senderName"),
                    obj.optString("senderId"),
                    obj.optLong("timestampMs", System.currentTimeMillis()),
                    obj.optBoolean("fromSelf", false),
                    obj.optString("messageId")
                )
            }
        } catch (_: Exception) {
            emptyList()
        }
    }
}
