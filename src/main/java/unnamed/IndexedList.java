/*
 * Declares an indexed, positionable container with size, key, lock and active flags, spacing, and
 * item and id lookup by index.
 */
package unnamed;

public interface IndexedList {
    int getOffset();
    void setActive(boolean active);
    boolean isActive();
    int getSize();
    long getPackedSize();
    int getIndex();
    Object getKey();
    boolean isLocked();
    void position(int x, int y, int width, int height);
    int getSpacing();
    Object getItem(int index);
    long getItemId(int index);
    int getCount();
}
