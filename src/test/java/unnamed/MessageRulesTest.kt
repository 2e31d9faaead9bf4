/*
 * Checks under Robolectric the rules for parsing message pushes and for the message stores.
 * MessagePush.parse rejects unknown types and blank conversation ids, and it puts defaults in
 * place of blank or invalid fields. The self-message store keeps the newest six messages per
 * conversation and at most thirty conversations. ReadStore and ReplyStore keep the newest fifty
 * entries.
 */
package unnamed

import expo.modules.nativepush.messages.ReadStore
import expo.modules.nativepush.messages.ReplyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MessageRulesTest {
  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun messagePushNeedsAKnownTypeAndAConversationAndFillsDefaults() {
    // "typing" is not a known type, so nothing is parsed.
    assertNull(MessagePush.parse(mapOf("type" to "typing", "conversationId" to "c")))
    // A blank conversation id also gives null.
    assertNull(MessagePush.parse(mapOf("type" to "new_message", "conversationId" to " ")))
    val push = MessagePush.parse(
      mapOf(
        "type" to "reaction", "conversationId" to "c", "title" to " ", "body" to "", "avatarUrl" to "ftp://a",
        "badgeCount" to "many", "canReply" to "true", "env" to "[1]", "conversationType" to "GROUP", "sentAt" to "5",
      )
    )!!
    // A blank title and the missing sender share one default text, and the empty body gets
    // another.
    assertEquals(listOf("Новое сообщение", "Новое сообщение", "Откройте приложение"), listOf(push.title, push.senderName, push.body))
    // An ftp avatar URL, a non-numeric badge count and the envelope "[1]" are all dropped to null.
    assertEquals(listOf(null, null, null), listOf(push.avatarUrl, push.badgeCount, push.envelope))
    // canReply stays false here although the string "true" was given.
    assertFalse(push.canReply)
    // "GROUP" in upper case counts as a group conversation, and a reaction counts as message-like.
    assertTrue(push.isGroupConversation && push.isMessageLike)
    assertEquals(5L, push.sentAtMs)
    // invited_to_group parses but is not message-like.
    assertFalse(MessagePush.parse(mapOf("type" to "invited_to_group", "conversationId" to "c"))!!.isMessageLike)
  }

  @Test
  fun storesKeepOnlyTheNewestEntries() {
    repeat(7) { NativePushMessageStore.addSelfMessage(app, "c", "t$it") }
    // Seven messages were added and the oldest was dropped, leaving t1 to t6.
    assertEquals((1..6).map { "t$it" }, NativePushMessageStore.getMessages(app, "c").map { it.text })
    // Past 30 conversations some are dropped, never the one being written.
    (1..30).forEach { NativePushMessageStore.addSelfMessage(app, "k$it", "x") }
    // Each conversation is one key, prefixed "conv:", in one preferences file in device-protected
    // storage; with "c" and k1 to k30 there are 31 conversations, so at least one was dropped.
    val stored = app.createDeviceProtectedStorageContext().getSharedPreferences("native_push_message_style", 0)
    // Takes whichever conversation the key set yields first; writing to it keeps it and leaves 30
    // stored.
    val first = stored.all.keys.first().removePrefix("conv:")
    NativePushMessageStore.addSelfMessage(app, first, "y")
    assertEquals("y", NativePushMessageStore.getMessages(app, first).last().text)
    assertEquals(30, stored.all.size)

    // 51 reads were added, so the oldest is gone and m2 to m51 remain; each call returns the id
    // used to find that entry.
    val ids = (1..51).map { ReadStore.INSTANCE.addRead(app, "c", "m$it") }
    val reads = ReadStore.INSTANCE.loadReads(app)
    assertEquals((2..51).map { "m$it" }, reads.map { it.messageId })
    assertNotNull(ReadStore.INSTANCE.findRead(app, ids.last()))
    assertNull(ReadStore.INSTANCE.findRead(app, ids.first()))
    // Replies follow the same limit: the newest id is found and the oldest is gone.
    val replyIds = (1..51).map { ReplyStore.INSTANCE.addReply(app, "c", "m$it", "r") }
    assertNotNull(ReplyStore.INSTANCE.findReply(app, replyIds.last()))
    assertNull(ReplyStore.INSTANCE.findReply(app, replyIds.first()))
  }
}
