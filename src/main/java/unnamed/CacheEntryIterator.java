/*
 * Iterates a CacheMap's entries on top of AbstractCacheIterator and hands out each one as a
 * detached snapshot instead of the live entry. next checks for concurrent modification and then
 * copies the key and value of the base's current entry. Calling setValue on a snapshot first
 * rechecks the map's modification count against the iterator's expected count. It then writes
 * through with put, so the map and the snapshot agree afterwards.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMutableIterator;
import kotlin.jvm.internal.markers.KMutableMap;

final class CacheEntryIterator
        extends AbstractCacheIterator
        implements Iterator, KMutableIterator {

    public CacheEntryIterator(CacheMap map, Iterator iterator) {
        super(map, iterator);
    }

    @Override
    public Map.Entry next() {
        checkForComodification();

        // The base must have a current entry when next is called; without one the call fails
        // rather than building an entry with a null key and value.
        if (current() == null) {
            throw new IllegalStateException();
        }

        // Copy of the current entry whose setValue writes through to the backing map
        final class EntrySnapshot implements Map.Entry, KMutableMap.Entry {
            private final Object key;
            private Object value;

            EntrySnapshot() {
                // The key and value are copied once, here, so later changes to the backing map are
                // not reflected in this snapshot's getValue.
                Map.Entry model = CacheEntryIterator.this.current();
                Intrinsics.checkNotNull(model);

                key = model.getKey();

                model = CacheEntryIterator.this.current();
                Intrinsics.checkNotNull(model);

                value = model.getValue();
            }

            public void setValueCache(Object value) {
                this.value = value;
            }

            @Override
            public Object getKey() {
                return key;
            }

            @Override
            public Object getValue() {
                return value;
            }

            @Override
            public Object setValue(Object value) {
                AbstractCacheIterator iterator = CacheEntryIterator.this;
                // The count captured by the iterator is compared with the map's current count. Any
                // structural change made elsewhere since then makes the write fail instead of
                // going through.
                if (iterator.getMap().getModCount() != AbstractCacheIterator.expectedModCount(iterator)) {
                    throw new ConcurrentModificationException();
                }

                // The old value is read before the put, and the cache is updated only after the
                // put returns. If the write throws, getValue still reports the previous value.
                Object oldValue = getValue();
                iterator.getMap().put(getKey(), value);
                setValueCache(value);
                return oldValue;
            }
        }

        return new EntrySnapshot();
    }
}
