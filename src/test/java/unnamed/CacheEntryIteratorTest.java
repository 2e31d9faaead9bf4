/*
 * Checks CacheEntryIterator, which walks a CacheMap's entries through a given iterator and hands
 * out entries whose setValue writes into the map. Value writes do not count as changes to the map.
 * A structural change, such as adding a key, makes both setValue and next throw
 * ConcurrentModificationException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class CacheEntryIteratorTest {
    /**
     * Values follow argument order from 1, so "a" maps to 1, "b" to 2 and "c" to 3.
     */
    private static CacheMap mapOf(String... keys) {
        CacheMap map = new CacheMap();
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], i + 1);
        }
        return map;
    }

    @Test
    public void walksEveryEntryAndWritesValuesBack() {
        CacheMap map = mapOf("a", "b", "c");
        CacheEntryIterator iterator = new CacheEntryIterator(map, map.entrySet().iterator());
        Map<Object, Object> seen = new HashMap<>();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            seen.put(entry.getKey(), entry.getValue());
            // setValue returns the old value, and the entry then reads ten times that value.
            assertEquals(entry.getValue(), entry.setValue((Integer) entry.getValue() * 10));
            assertEquals((Integer) seen.get(entry.getKey()) * 10, entry.getValue());
        }
        // The entries seen hold the original values 1, 2 and 3, while the map now holds 10, 20 and
        // 30.
        assertEquals(mapOf("a", "b", "c"), seen);
        assertEquals(Map.of("a", 10, "b", 20, "c", 30), map);
        // Past the end, next throws IllegalStateException.
        assertThrows(IllegalStateException.class, iterator::next);
    }

    @Test
    public void onlyAStructuralChangeStopsWritesAndIteration() {
        CacheMap map = mapOf("a", "b", "c");
        // The iterator walks a copied list, which cannot notice the map change itself, so any
        // ConcurrentModificationException here comes from CacheEntryIterator's own check.
        CacheEntryIterator iterator = new CacheEntryIterator(map, new ArrayList<>(map.entrySet()).iterator());
        Map.Entry first = iterator.next();
        first.setValue(7);
        // A second write is not structural, so it still goes through.
        first.setValue(8);
        assertEquals(8, map.get(first.getKey()));

        // Adding a new key is a structural change.
        map.put("d", 4);
        assertThrows(ConcurrentModificationException.class, () -> first.setValue(9));
        // The rejected write leaves the entry at 8.
        assertEquals(8, first.getValue());
        assertThrows(ConcurrentModificationException.class, iterator::next);
    }
}
