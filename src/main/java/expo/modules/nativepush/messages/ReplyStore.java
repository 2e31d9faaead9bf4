/*
 * Keeps a small persistent list of pending reply records, each holding a generated id,
 * conversation id, message id, reply text and creation time. Each public method reads the whole
 * list from a single JSON array string in device-protected SharedPreferences. When a method
 * changes anything, it serializes the whole list back over that string. addReply hands out the id
 * later passed to findReply or removeReply, and drainReplies returns every record while leaving
 * the store empty. Entry is the immutable value kept in the list.
 */
package expo.modules.nativepush.messages;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class ReplyStore {
    /**
     * The single shared instance; the class has no fields, so all state is in the preferences file
     * named below.
     */
    public static final ReplyStore INSTANCE = new ReplyStore();

    private ReplyStore() {
    }

    public final String addReply(Context context, String conversationId, String messageId, String text) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(text, "text");
        // The id is a fresh random UUID, so identical text sent twice gives two records. The cap
        // applies to the list that already holds the new entry.
        Entry entry = new Entry(UUID.randomUUID().toString(), conversationId, messageId, text, System.currentTimeMillis());
        // The stored list is capped at 50 entries.
        saveReplies(context, CollectionsKt.takeLast(CollectionsKt.plus(loadReplies(context), entry), 50));
        return entry.getReplyId();
    }

    /**
     * Parses the stored string back into entries. Null, blank or unparseable storage all return an
     * empty list, never an exception, so a damaged value reads as no replies.
     */
    public final List<Entry> loadReplies(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String stored = preferences(context).getString("replies", null);
        if (stored != null && !StringsKt.isBlank(stored)) {
            try {
                JSONArray array = new JSONArray(stored);
                Iterable indices = RangesKt.until(0, array.length());
                Collection entries = new ArrayList();
                Iterator iterator = indices.iterator();
                while (iterator.hasNext()) {
                    // Array elements that are not JSON objects come back null and are skipped.
                    JSONObject json = array.optJSONObject(((IntIterator) iterator).nextInt());
                    Entry entry = null;
                    if (json != null) {
                        String rawReplyId = json.optString("replyId");
                        Intrinsics.checkNotNullExpressionValue(rawReplyId, "optString(...)");
                        // A missing key makes optString return an empty string. Records with a
                        // blank or absent replyId are therefore dropped, and the same applies to
                        // conversationId below.
                        String replyId = StringsKt.isBlank(rawReplyId) ? null : rawReplyId;
                        if (replyId != null) {
                            String rawConversationId = json.optString("conversationId");
                            Intrinsics.checkNotNullExpressionValue(rawConversationId, "optString(...)");
                            String conversationId = StringsKt.isBlank(rawConversationId) ? null : rawConversationId;
                            if (conversationId != null) {
                                String messageId = json.optString("messageId");
                                Intrinsics.checkNotNullExpressionValue(messageId, "optString(...)");
                                // messageId and text are taken as they are, so either may be
                                // empty. For example, a record lacking "text" loads with an empty
                                // string as its text.
                                String text = json.optString("text");
                                Intrinsics.checkNotNullExpressionValue(text, "optString(...)");
                                // A missing createdAtMs defaults to the time of this load, so it
                                // differs between loads until the list is written back.
                                entry = new Entry(replyId, conversationId, messageId, text, json.optLong("createdAtMs", System.currentTimeMillis()));
                            }
                        }
                    }
                    if (entry != null) {
                        entries.add(entry);
                    }
                }
                return (List) entries;
            } catch (Exception e) {
                return CollectionsKt.emptyList();
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Reads the current list, then writes an empty JSON array. The caller gets the returned
     * records, which are no longer stored.
     */
    public final List<Entry> drainReplies(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        List<Entry> current = loadReplies(context);
        saveReplies(context, CollectionsKt.emptyList());
        return current;
    }

    /**
     * Keeps only records whose id differs and rewrites the store even if nothing was removed.
     * Since the input comes from loadReplies, stored records that failed to parse also disappear
     * on this save.
     */
    public final void removeReply(Context context, String replyId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(replyId, "replyId");
        Iterable replies = loadReplies(context);
        Collection remaining = new ArrayList();
        for (Object element : replies) {
            Entry entry = (Entry) element;
            if (!Intrinsics.areEqual(entry.getReplyId(), replyId)) {
                remaining.add(element);
            }
        }
        saveReplies(context, (List) remaining);
    }

    /**
     * Scans in stored order and returns the first matching record, or null.
     */
    public final Entry findReply(Context context, String replyId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(replyId, "replyId");
        Iterable replies = loadReplies(context);
        for (Object element : replies) {
            Entry entry = (Entry) element;
            if (Intrinsics.areEqual(entry.getReplyId(), replyId)) {
                return entry;
            }
        }
        return null;
    }

    private final SharedPreferences preferences(Context context) {
        // Device-protected storage lets the file be read before first unlock after boot. This file
        // name differs from the one ReadStore uses, so replies and reads never share storage.
        SharedPreferences sharedPreferences = context.createDeviceProtectedStorageContext().getSharedPreferences("native_push_pending_replies", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
    }

    private final void saveReplies(Context context, List<Entry> list) {
        try {
            JSONArray array = new JSONArray();
            for (Entry entry : list) {
                array.put(new JSONObject().put("replyId", entry.getReplyId()).put("conversationId", entry.getConversationId()).put("messageId", entry.getMessageId()).put("text", entry.getText()).put("createdAtMs", entry.getCreatedAtMs()));
            }
            // Replaces the stored string with the full list and commits synchronously; each object
            // uses the five keys loadReplies reads back.
            preferences(context).edit().putString("replies", array.toString()).commit();
        } catch (Throwable thrown) {
            // Any failure, including the checked JSONException from JSONObject.put, propagates to
            // the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the cast target is erased, nothing is checked and the original throwable is
        // thrown. The declared return type exists only so call sites can write throw.
        throw (T) thrown;
    }

    public static final class Entry {
        private final String replyId;
        private final String conversationId;
        private final String messageId;
        private final String text;
        private final long createdAtMs;

        public Entry(String replyId, String conversationId, String messageId, String text, long createdAtMs) {
            Intrinsics.checkNotNullParameter(replyId, "replyId");
            Intrinsics.checkNotNullParameter(conversationId, "conversationId");
            Intrinsics.checkNotNullParameter(messageId, "messageId");
            Intrinsics.checkNotNullParameter(text, "text");
            this.replyId = replyId;
            this.conversationId = conversationId;
            this.messageId = messageId;
            this.text = text;
            this.createdAtMs = createdAtMs;
        }

        public final String getReplyId() {
            return this.replyId;
        }

        public final String getConversationId() {
            return this.conversationId;
        }

        public final String getMessageId() {
            return this.messageId;
        }

        public final String getText() {
            return this.text;
        }

        public final long getCreatedAtMs() {
            return this.createdAtMs;
        }

        @Override
        public String toString() {
            return "Entry(replyId=" + this.replyId + ", conversationId=" + this.conversationId + ", messageId=" + this.messageId + ", text=" + this.text + ", createdAtMs=" + this.createdAtMs + ")";
        }

        @Override
        public int hashCode() {
            // Built from all five fields, matching equals, so replies differing only in text or
            // timestamp are distinct values.
            int result = this.replyId.hashCode();
            result = result * 31 + this.conversationId.hashCode();
            result = result * 31 + this.messageId.hashCode();
            result = result * 31 + this.text.hashCode();
            return result * 31 + Long.hashCode(this.createdAtMs);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Entry)) return false;
            Entry entry = (Entry) other;
            if (!Intrinsics.areEqual(this.replyId, entry.replyId)) return false;
            if (!Intrinsics.areEqual(this.conversationId, entry.conversationId)) return false;
            if (!Intrinsics.areEqual(this.messageId, entry.messageId)) return false;
            if (!Intrinsics.areEqual(this.text, entry.text)) return false;
            return this.createdAtMs == entry.createdAtMs;
        }
    }
}
