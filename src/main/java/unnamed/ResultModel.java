/*
 * Model of results: entries that hold items. Only the nesting is used.
 */
package unnamed;

public final class ResultModel {
    public static final class Entry {
        public static final class Item {
        }
    }
}
