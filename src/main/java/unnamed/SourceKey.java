/*
 * Glide's ObjectKey: identifies loaded data by an object, equal when the objects are equal.
 */
package unnamed;

public final class SourceKey {
    private final Object object;

    public SourceKey(Object object) {
        this.object = object;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SourceKey && object.equals(((SourceKey) o).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }
}
