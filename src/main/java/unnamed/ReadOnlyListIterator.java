/*
 * A base for list iterators that can move and read but cannot change the list. add and set always
 * throw UnsupportedOperationException, and they are final so subclasses cannot turn them back on.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator extends UnmodifiableIterator implements ListIterator {

    protected ReadOnlyListIterator() {
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
    
}
