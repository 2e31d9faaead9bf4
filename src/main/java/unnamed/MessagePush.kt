/*
 * Turns a flat string map from a push payload into a typed message record. parse rejects payloads
 * that lack a known type or a non-blank conversation id. Every other field falls back to a
 * default, so callers never see missing text. The derived flags read only the type and
 * conversationType fields.
 */
package unnamed

/**
 * Message push data parsed from a push data payload.
 */
data class MessagePush(
    val type: String,
    val conversationId: String,
    val messageId: String,
    val notificationId: String,
    val conversationType: String,
    val senderId: String,
    val senderName: String,
    val groupTitle: String,
    val title: String,
    val body: String,
    val avatarUrl: String?,
    val badgeCount: Int?,
    val canReply: Boolean,
    val sentAtMs: Long,
    val envelope: String?,
    val isEndToEnd: Boolean,
) {
    val isMessageLike: Boolean get() = type == "new_message" || type == "reaction"
    val isGroupConversation: Boolean get() = conversationType == "GROUP"

    companion object {
        fun isKnownType(type: String?): Boolean = type in setOf(
            "new_message", "reaction", "invited_to_group", "system_notification"
        )

        fun parse(data: Map<String, String>): MessagePush? {
            // An unknown or absent type returns null before any other field is read; for example,
            // type "typing" yields null.
            val type = data["type"]?.takeIf { isKnownType(it) } ?: return null
            val conversationId = data["conversationId"]?.takeIf { it.isNotBlank() } ?: return null
            // title is resolved first because a blank or absent senderName falls back to it.
            val title = data["title"]?.takeIf { it.isNotBlank() } ?: "Новое сообщение"
            // A sentAt that is absent or not numeric becomes the current time. avatarUrl is kept
            // only if it starts with "http", and env only if it starts with "{". canReply and e2e
            // are true only for exactly "1".
            return MessagePush(
                type = type,
                conversationId = conversationId,
                messageId = data["messageId"] ?: "",
                notificationId = data["notificationId"] ?: "",
                conversationType = data["conversationType"] ?: "DIRECT",
                senderId = data["senderId"] ?: "",
                senderName = data["senderName"]?.takeIf { it.isNotBlank() } ?: title,
                groupTitle = data["groupTitle"] ?: "",
                title = title,
                body = data["body"]?.takeIf { it.isNotBlank() } ?: "Откройте приложение",
                avatarUrl = data["avatarUrl"]?.takeIf { it.startsWith("http") },
                badgeCount = data["badgeCount"]?.toIntOrNull(),
                canReply = data["canReply"] == "1",
                sentAtMs = data["sentAt"]?.toLongOrNull() ?: System.currentTimeMillis(),
                envelope = data["env"]?.takeIf { it.startsWith("{") },
                isEndToEnd = data["e2e"] == "1",
            )
        }
    }
}
