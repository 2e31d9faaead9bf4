/*
 * Turns a notification action broadcast into local work keyed by its conversation. A read or a
 * non-empty reply is written to its queue first and then handed to the matching delivery service,
 * while a dismissal only updates local state. Because the item is queued before the service
 * starts, a start that throws still leaves it for a later launch.
 */
package expo.modules.nativepush.messages

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.RemoteInput
import unnamed.DismissTracker
import unnamed.MessageNotifier
import unnamed.NativePushMessageStore

/**
 * Receives the actions of a message notification: read, reply and dismissal.
 * Read and reply are queued and then handed to a short foreground service.
 *
 * Every action intent carries the conversation it refers to.
 */
class MessageActionReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent) {
    // An intent without a conversation id is ignored whatever its action, and an unknown action is
    // ignored as well.
    val conversationId = intent.getStringExtra("conversationId")
      ?: return
    when (intent.action) {
      "expo.modules.nativepush.READ" -> handleRead(context, intent, conversationId)
      "expo.modules.nativepush.REPLY" -> handleReply(context, intent, conversationId)
      "expo.modules.nativepush.DISMISSED" -> {
        // Dismissal reports nothing to the server; it only clears the stored
        // conversation and records the dismissal.
        NativePushMessageStore.clearConversation(context, conversationId)
        DismissTracker.onDismissed(conversationId)
      }
    }
  }

  private fun handleRead(context: Context, intent: Intent, conversationId: String) {
    // A missing message id is stored as an empty string rather than stopping the read.
    val messageId = intent.getStringExtra("messageId") ?: ""
    // Clear the conversation's notifications, then queue the read and hand it
    // to the delivery service.
    MessageNotifier.cancelConversation(context, conversationId)
    val readId = ReadStore.INSTANCE.addRead(context, conversationId, messageId)
    try {
      ReadDeliveryService.start(context, readId)
    } catch (e: Exception) {
      Log.w("NativePushReply", "Could not start read delivery; the read stays queued", e)
    }
  }

  private fun handleReply(context: Context, intent: Intent, conversationId: String) {
    val results = RemoteInput.getResultsFromIntent(intent)
    // Missing remote-input results and a reply made only of whitespace both end up as an empty
    // string here, so both take the early return below.
    val text = results?.getCharSequence("reply_text")?.toString()?.trim() ?: ""
    if (text.isEmpty()) {
      // An empty reply sends nothing; just clear the conversation's notifications.
      MessageNotifier.cancelConversation(context, conversationId)
      return
    }

    val messageId = intent.getStringExtra("messageId") ?: ""
    // Queue the reply and add it to the conversation store before showing
    // "sending" and starting delivery, so a failed start leaves it queued.
    val replyId = ReplyStore.INSTANCE.addReply(context, conversationId, messageId, text)
    // The reply is shown as the user's own message in the stored conversation before anything is
    // known about delivery.
    NativePushMessageStore.addSelfMessage(context, conversationId, text)
    MessageNotifier.showSendingNotification(context, conversationId)
    try {
      ReplyDeliveryService.start(context, replyId)
    } catch (e: Exception) {
      Log.w("NativePushReply", "Could not start reply delivery; the reply stays queued", e)
    }
  }
}
