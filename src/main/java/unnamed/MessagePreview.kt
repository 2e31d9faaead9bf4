/*
 * The last message of a conversation as a push showed it, handed to the inbox sync so JavaScript can
 * update its list before it fetches anything. sentAt is epoch milliseconds.
 */
package unnamed

data class MessagePreview(
    val conversationId: String,
    val text: String,
    val senderId: String,
    val sentAt: Long,
)
