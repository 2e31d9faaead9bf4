/*
 * Remembers, in memory, which message notifications the user dismissed while tracking is on: the
 * conversations whose notification was swiped away (onDismissed) and the notification ids JavaScript
 * reports (dismiss). Screen-off turns tracking off and forgets the record. handleAction answers
 * JavaScript whether the notification of an action, by its id or by the conversationId in its raw
 * push data (JSON), was dismissed already.
 */
package unnamed

import org.json.JSONObject

object DismissTracker {
    private val dismissed = LinkedHashSet<String>()

    @Volatile
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) synchronized(dismissed) { dismissed.clear() }
    }

    fun onDismissed(conversationId: String) {
        record(conversationId)
    }

    fun dismiss(id: String) {
        record(id)
    }

    fun handleAction(rawData: String?, id: String): Any? {
        val conversationId = runCatching { JSONObject(rawData ?: "").optString("conversationId") }.getOrNull()
        return synchronized(dismissed) {
            id in dismissed || (!conversationId.isNullOrEmpty() && conversationId in dismissed)
        }
    }

    private fun record(id: String) {
        if (enabled) synchronized(dismissed) { dismissed.add(id) }
    }
}
