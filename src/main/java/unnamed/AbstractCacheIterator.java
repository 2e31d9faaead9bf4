/*
 * Base of the iterators over a CacheMap: it keeps the entry last handed out (current) and the one
 * after it, and the map's modification count seen when it was made.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

abstract class AbstractCacheIterator {
    private final CacheMap map;
    private final Iterator iterator;
    private final int expectedModCount;
    private Map.Entry current;
    private Map.Entry next;

    AbstractCacheIterator(CacheMap map, Iterator iterator) {
        this.map = map;
        this.iterator = iterator;
        this.expectedModCount = map.getModCount();
        advance();
    }

    static int expectedModCount(AbstractCacheIterator iterator) {
        return iterator.expectedModCount;
    }

    final CacheMap getMap() {
        return map;
    }

    final Map.Entry current() {
        return current;
    }

    public boolean hasNext() {
        return next != null;
    }

    /**
     * The step next takes: throws ConcurrentModificationException when the map was changed
     * structurally since the count was taken, else moves current on to the next entry (null past the
     * end).
     */
    final void checkForComodification() {
        if (map.getModCount() != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        advance();
    }

    private void advance() {
        current = next;
        next = iterator.hasNext() ? (Map.Entry) iterator.next() : null;
    }
}
