/*
 * Map that counts its structural writes (a key added or removed), so iterators over it can tell when
 * it changed under them. Replacing the value of a key already present is not counted.
 */
package unnamed;

import java.util.HashMap;

final class CacheMap extends HashMap<Object, Object> {
    private int modCount;

    int getModCount() {
        return modCount;
    }

    @Override
    public Object put(Object key, Object value) {
        boolean added = !containsKey(key);
        Object old = super.put(key, value);
        if (added) {
            modCount++;
        }
        return old;
    }

    @Override
    public Object remove(Object key) {
        boolean removed = containsKey(key);
        Object old = super.remove(key);
        if (removed) {
            modCount++;
        }
        return old;
    }
}
