/*
 * Decides what a data push from FCM or HMS is. A "call" push rings through CallNotifier, unless it has
 * already expired, when it is handled and shows nothing; a message
 * push (MessagePush's known types) is stored, posted as its conversation's notification and handed to
 * the inbox sync with the revision hint ("revision"), preview, envelope ("env") and counters
 * ("counter") it carries. Anything else, or a push these cannot read, returns false so the caller
 * can pass it on. The avatar may have to be downloaded, which the main thread must not do, so there
 * the notification is posted from a worker thread.
 */
package unnamed

import android.content.Context
import android.os.Looper
import expo.modules.nativepush.calls.CallNotifier
import expo.modules.nativepush.calls.IncomingCall
import expo.modules.nativepush.messages.InboxSyncService
import kotlin.concurrent.thread

object PushMessageRouter {
    fun route(context: Context, data: Map<String, String>): Boolean {
        val type = data["type"]
        if (type == "call") {
            val call = IncomingCall.fromPushData(data) ?: return false
            if (call.isExpired) return true
            CallNotifier.INSTANCE.showIncomingCall(context, call)
            return true
        }
        if (!MessagePush.isKnownType(type)) return false
        val push = MessagePush.parse(data) ?: return false
        if (push.isMessageLike) {
            NativePushMessageStore.addPushMessage(context, push)
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            thread(name = "NativePushNotify") { showMessage(context, push) }
        } else {
            showMessage(context, push)
        }
        val preview = if (push.isMessageLike) {
            MessagePreview(push.conversationId, push.body, push.senderId, push.sentAtMs)
        } else {
            null
        }
        InboxSyncService.enqueue(context, data["revision"], preview, push.envelope, data["counter"])
        return true
    }

    private fun showMessage(context: Context, push: MessagePush) {
        val avatar = NativePushAvatarCache.loadContactOrAvatar(context, push.senderId, push.avatarUrl)
            ?: NativePushAvatarCache.downloadAvatar(context, push.avatarUrl)
        MessageNotifier.showMessage(context, push, avatar)
    }
}
