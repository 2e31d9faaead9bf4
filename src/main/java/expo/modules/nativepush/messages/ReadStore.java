/*
 * Keeps a small persistent list of read records, each a generated id, a conversation id, a message
 * id and a creation time. Every method loads the whole list from one JSON array string in
 * device-protected SharedPreferences and works on it in memory. Methods that change the list write
 * the whole list back over the old string. addRead returns the id that findRead and removeRead
 * later match on, and drainReads hands over all records while emptying the store.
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

public final class ReadStore {
    /**
     * The only instance; the class holds no fields, so all state lives in the preferences file.
     */
    public static final ReadStore INSTANCE = new ReadStore();

    private ReadStore() {
    }

    public final String addRead(Context context, String conversationId, String messageId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(conversationId, "conversationId");
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        // A random UUID id keeps two reads of the same message distinct. The limit is applied
        // after appending, so with 50 already stored the 51-item list is trimmed.
        Entry entry = new Entry(UUID.randomUUID().toString(), conversationId, messageId, System.currentTimeMillis());
        // The stored list is capped at 50 entries.
        saveReads(context, CollectionsKt.takeLast(CollectionsKt.plus(loadReads(context), entry), 50));
        return entry.getReadId();
    }

    /**
     * A missing or blank string, or any exception while parsing, yields an empty list, so corrupt
     * storage looks the same as an empty store.
     */
    public final List<Entry> loadReads(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String stored = preferences(context).getString("reads", null);
        if (stored != null && !StringsKt.isBlank(stored)) {
            try {
                JSONArray array = new JSONArray(stored);
                Iterable indices = RangesKt.until(0, array.length());
                Collection entries = new ArrayList();
                Iterator iterator = indices.iterator();
                while (iterator.hasNext()) {
                    // Elements that are not JSON objects come back null here and are skipped
                    // rather than failing the load.
                    JSONObject json = array.optJSONObject(((IntIterator) iterator).nextInt());
                    Entry entry = null;
                    if (json != null) {
                        String rawReadId = json.optString("readId");
                        Intrinsics.checkNotNullExpressionValue(rawReadId, "optString(...)");
                        // optString returns an empty string for a missing key, so a blank or
                        // missing readId drops the record. For example
                        // {"readId":"r1","conversationId":" "} also yields no entry, through the
                        // same check below.
                        String readId = StringsKt.isBlank(rawReadId) ? null : rawReadId;
                        if (readId != null) {
                            String rawConversationId = json.optString("conversationId");
                            Intrinsics.checkNotNullExpressionValue(rawConversationId, "optString(...)");
                            String conversationId = StringsKt.isBlank(rawConversationId) ? null : rawConversationId;
                            if (conversationId != null) {
                                String messageId = json.optString("messageId");
                                Intrinsics.checkNotNullExpressionValue(messageId, "optString(...)");
                                // messageId is not checked and may load as an empty string. A
                                // record without createdAtMs takes the current time, which changes
                                // on every load until the list is saved again.
                                entry = new Entry(readId, conversationId, messageId, json.optLong("createdAtMs", System.currentTimeMillis()));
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
     * Returns the records read before the wipe; the store then holds an empty JSON array, which
     * loads as an empty list.
     */
    public final List<Entry> drainReads(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        List<Entry> current = loadReads(context);
        saveReads(context, CollectionsKt.emptyList());
        return current;
    }

    /**
     * Drops every record with this id, duplicates included, and always saves, even when nothing
     * matched. Because the list comes from loadReads, records that failed to parse are also
     * removed from storage on this save.
     */
    public final void removeRead(Context context, String readId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(readId, "readId");
        Iterable reads = loadReads(context);
        Collection remaining = new ArrayList();
        for (Object element : reads) {
            Entry entry = (Entry) element;
            if (!Intrinsics.areEqual(entry.getReadId(), readId)) {
                remaining.add(element);
            }
        }
        saveReads(context, (List) remaining);
    }

    /**
     * Returns the first record with this id in stored order, or null when none matches.
     */
    public final Entry findRead(Context context, String readId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(readId, "readId");
        Iterable reads = loadReads(context);
        for (Object element : reads) {
            Entry entry = (Entry) element;
            if (Intrinsics.areEqual(entry.getReadId(), readId)) {
                return entry;
            }
        }
        return null;
    }

    private final SharedPreferences preferences(Context context) {
        // Device-protected storage keeps the file readable before the user first unlocks after
        // boot. The "reads" key used in loadReads and saveReads must stay the same.
        SharedPreferences sharedPreferences = context.createDeviceProtectedStorageContext().getSharedPreferences("native_push_pending_reads", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
    }

    private final void saveReads(Context context, List<Entry> list) {
        try {
            JSONArray array = new JSONArray();
            for (Entry entry : list) {
                array.put(new JSONObject().put("readId", entry.getReadId()).put("conversationId", entry.getConversationId()).put("messageId", entry.getMessageId()).put("createdAtMs", entry.getCreatedAtMs()));
            }
            // Overwrites the previous string with the full list and commits synchronously.
            preferences(context).edit().putString("reads", array.toString()).commit();
        } catch (Throwable thrown) {
            // Failures, including the checked JSONException that JSONObject.put declares, reach
            // the caller unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so no check runs and the original throwable is thrown. The return
        // type only lets callers write throw at the call site.
        throw (T) thrown;
    }

    public static final class Entry {
        private final String readId;
        private final String conversationId;
        private final String messageId;
        private final long createdAtMs;

        public Entry(String readId, String conversationId, String messageId, long createdAtMs) {
            Intrinsics.checkNotNullParameter(readId, "readId");
            Intrinsics.checkNotNullParameter(conversationId, "conversationId");
            Intrinsics.checkNotNullParameter(messageId, "messageId");
            this.readId = readId;
            this.conversationId = conversationId;
            this.messageId = messageId;
            this.createdAtMs = createdAtMs;
        }

        public final String getReadId() {
            return this.readId;
        }

        public final String getConversationId() {
            return this.conversationId;
        }

        public final String getMessageId() {
            return this.messageId;
        }

        public final long getCreatedAtMs() {
            return this.createdAtMs;
        }

        @Override
        public String toString() {
            return "Entry(readId=" + this.readId + ", conversationId=" + this.conversationId + ", messageId=" + this.messageId + ", createdAtMs=" + this.createdAtMs + ")";
        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, so entries that differ only in createdAtMs are
            // unequal.
            int result = this.readId.hashCode();
            result = result * 31 + this.conversationId.hashCode();
            result = result * 31 + this.messageId.hashCode();
            return result * 31 + Long.hashCode(this.createdAtMs);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Entry)) return false;
            Entry entry = (Entry) other;
            if (!Intrinsics.areEqual(this.readId, entry.readId)) return false;
            if (!Intrinsics.areEqual(this.conversationId, entry.conversationId)) return false;
            if (!Intrinsics.areEqual(this.messageId, entry.messageId)) return false;
            return this.createdAtMs == entry.createdAtMs;
        }
    }
}
