/*
 * Posts the message notifications. A conversation has one notification (tag = conversationId), built
 * from the history NativePushMessageStore keeps: a messaging-style list with the sender's name and
 * avatar, the group name for groups, and the READ, REPLY (RemoteInput "reply_text", only when the push
 * allows replies) and DISMISSED (delete intent) actions as explicit broadcasts to
 * MessageActionReceiver. Other message pushes (invitations, system notices) are plain notifications.
 * The "sending_v1" channel is the silent one the delivery services show their progress on.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.graphics.drawable.IconCompat
import expo.modules.nativepush.messages.MessageActionReceiver
import java.util.concurrent.ConcurrentHashMap

/**
 * The only state shared between calls is lastPushes, which lives in memory and is empty again
 * after the process restarts.
 */
object MessageNotifier {
    private const val MESSAGES_CHANNEL_ID = "messages_v1"
    private const val SENDING_CHANNEL_ID = "sending_v1"
    /**
     * Every notification uses this one id and differs only by its tag. A conversation posts as
     * ("c1", 4710) and is replaced by the next post for "c1". cancelConversation must use the same
     * pair.
     */
    private const val NOTIFICATION_ID = 4710

    /** The last push shown per conversation, for reposting it after a reply. */
    private val lastPushes = ConcurrentHashMap<String, MessagePush>()

    /**
     * post calls this before every notify, so the channels exist even if nothing else created them
     * first.
     */
    fun ensureChannels(context: Context) {
        val manager = NotificationManagerCompat.from(context)
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(MESSAGES_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_HIGH)
                .setName("Сообщения")
                .build()
        )
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(SENDING_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_MIN)
                .setName("Отправка сообщений")
                .setSound(null, null)
                .setVibrationEnabled(false)
                .setShowBadge(false)
                .build()
        )
    }

    /**
     * Pushes that are not message-like get a standalone big-text notification. Message-like pushes
     * are rebuilt from the stored history of their conversation.
     */
    fun showMessage(context: Context, push: MessagePush, avatar: Bitmap?) {
        if (!push.isMessageLike) {
            val builder = baseBuilder(context, push, avatar)
                .setContentTitle(push.title)
                .setContentText(push.body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(push.body))
            // The tag is type plus notificationId, falling back to conversationId when the id is
            // empty. For example, type "invite" with an empty id and conversation "c1" gives
            // "invite:c1". Such a notice never replaces the conversation's own notification, whose
            // tag is the bare "c1".
            post(context, "${push.type}:${push.notificationId.ifEmpty { push.conversationId }}", builder)
            return
        }
        // The push is remembered before posting, so a later reply can rebuild the notification
        // even when posting fails with a SecurityException.
        lastPushes[push.conversationId] = push
        post(context, push.conversationId, conversationBuilder(context, push, avatar))
    }

    /**
     * Reposts the conversation with the user's reply just added to the history, silently and with a
     * sending hint; this also ends the spinner of the notification's reply field.
     */
    fun showSendingNotification(context: Context, conversationId: String) {
        // The history is read here only to find the last incoming entry for the fallback push
        // below. conversationBuilder reads the history again itself.
        val messages = NativePushMessageStore.getMessages(context, conversationId)
        val lastIncoming = messages.lastOrNull { !it.fromSelf }
        // With no remembered push, for example after a restart, a new_message push is pieced
        // together from the last incoming entry. Empty strings stand in when there is none, and
        // canReply "1" keeps the reply action. If parse gives null, nothing is posted.
        val push = lastPushes[conversationId] ?: MessagePush.parse(
            mapOf(
                "type" to "new_message",
                "conversationId" to conversationId,
                "messageId" to (lastIncoming?.messageId ?: ""),
                "senderId" to (lastIncoming?.senderId ?: ""),
                "senderName" to (lastIncoming?.senderName ?: ""),
                "canReply" to "1",
            )
        ) ?: return
        // The avatar is not remembered with the push, so it is loaded again for the sender.
        val avatar = NativePushAvatarCache.loadContactOrAvatar(context, push.senderId, push.avatarUrl)
        // The notification is silent and alerts only once, so reposting after a reply makes no
        // sound or vibration.
        val builder = conversationBuilder(context, push, avatar)
            .setSubText("Отправка…")
            .setOnlyAlertOnce(true)
            .setSilent(true)
        post(context, conversationId, builder)
    }

    fun cancelConversation(context: Context, conversationId: String) {
        NotificationManagerCompat.from(context).cancel(conversationId, NOTIFICATION_ID)
    }

    /**
     * Each stored entry becomes one message. The user's own entries share the single "self"
     * Person, and every other sender gets a fresh Person.
     */
    private fun conversationBuilder(context: Context, push: MessagePush, avatar: Bitmap?): NotificationCompat.Builder {
        val user = Person.Builder().setName("Вы").setKey("self").build()
        val style = NotificationCompat.MessagingStyle(user)
        if (push.isGroupConversation) {
            style.setGroupConversation(true)
            // A group with an empty group title falls back to the push's title. The content title
            // below uses the same choice.
            style.setConversationTitle(push.groupTitle.ifEmpty { push.title })
        }
        for (entry in NativePushMessageStore.getMessages(context, push.conversationId)) {
            val sender = if (entry.fromSelf) {
                user
            } else {
                Person.Builder()
                    .setName(entry.senderName)
                    .setKey(entry.senderId.ifEmpty { null })
                    .apply {
                        // The one avatar belongs to the push's sender, so in a group only that
                        // sender's entries get an icon.
                        if (avatar != null && entry.senderId == push.senderId) {
                            setIcon(IconCompat.createWithBitmap(avatar))
                        }
                    }
                    .build()
            }
            style.addMessage(NotificationCompat.MessagingStyle.Message(entry.text, entry.timestampMs, sender))
        }
        val builder = baseBuilder(context, push, avatar)
            .setContentTitle(if (push.isGroupConversation) push.groupTitle.ifEmpty { push.title } else push.senderName)
            .setContentText(push.body)
            .setStyle(style)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setWhen(push.sentAtMs)
            .setDeleteIntent(actionIntent(context, push, "expo.modules.nativepush.DISMISSED", 0, PendingIntent.FLAG_IMMUTABLE))
            .addAction(
                NotificationCompat.Action.Builder(
                    0,
                    "Прочитано",
                    actionIntent(context, push, "expo.modules.nativepush.READ", 1, PendingIntent.FLAG_IMMUTABLE),
                )
                    .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
                    .setShowsUserInterface(false)
                    .build()
            )
        // Without canReply the notification offers only the read action and the dismiss intent.
        if (push.canReply) {
            builder.addAction(
                NotificationCompat.Action.Builder(
                    0,
                    "Ответить",
                    actionIntent(context, push, "expo.modules.nativepush.REPLY", 2, PendingIntent.FLAG_MUTABLE),
                )
                    .addRemoteInput(RemoteInput.Builder("reply_text").setLabel("Сообщение").build())
                    .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                    .setShowsUserInterface(false)
                    .build()
            )
        }
        return builder
    }

    /**
     * Shared by plain and conversation notifications: the high-importance channel, auto-cancel on
     * tap, and the avatar as large icon (none when null).
     */
    private fun baseBuilder(context: Context, push: MessagePush, avatar: Bitmap?): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, MESSAGES_CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setLargeIcon(avatar)
        // A null badgeCount leaves the number unset.
        push.badgeCount?.let { builder.setNumber(it) }
        // With no launch intent for the package, the notification has no tap action.
        // FLAG_UPDATE_CURRENT refreshes the conversationId extra of an existing intent with the
        // same request code.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
            launch.putExtra("conversationId", push.conversationId)
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    push.conversationId.hashCode(),
                    launch,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            )
        }
        return builder
    }

    /** Request codes differ per conversation and action, so no action's extras overwrite another's. */
    private fun actionIntent(context: Context, push: MessagePush, action: String, index: Int, mutability: Int): PendingIntent {
        val intent = Intent(context, MessageActionReceiver::class.java)
            .setAction(action)
            .putExtra("conversationId", push.conversationId)
            .putExtra("messageId", push.messageId)
        // The request code is hashCode × 4 + index. A conversation whose hashCode is 10 gets 40
        // (dismiss), 41 (read) and 42 (reply). FLAG_UPDATE_CURRENT then replaces the messageId
        // extra with the latest push's.
        return PendingIntent.getBroadcast(
            context,
            push.conversationId.hashCode() * 4 + index,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or mutability,
        )
    }

    /**
     * A SecurityException, as when notifications are not allowed, is only logged. The post is
     * dropped and the caller is not told.
     */
    private fun post(context: Context, tag: String, builder: NotificationCompat.Builder) {
        ensureChannels(context)
        try {
            NotificationManagerCompat.from(context).notify(tag, NOTIFICATION_ID, builder.build())
        } catch (e: SecurityException) {
            Log.w("NativePushMessages", "Notifications are not allowed", e)
        }
    }
}
