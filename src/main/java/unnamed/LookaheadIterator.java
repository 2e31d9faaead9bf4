/*
 * An iterator that computes each element ahead of time. hasNext calls the subclass's computeNext
 * once and caches the result, and next hands that cached value out and clears it. A subclass
 * signals exhaustion by returning endOfData() from computeNext, and remove is not supported.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class LookaheadIterator implements Iterator {
    private Object value;
    private State state = State.NOT_READY;

    protected LookaheadIterator() {
    }

    protected abstract Object computeNext();

    protected final Object endOfData() {
        this.state = State.DONE;
        return null;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        Preconditions.checkState(this.state != State.FAILED);
        int ordinal = this.state.ordinal();
        // Ordinal 0 is READY and 2 is DONE, following the enum's declaration order, so reordering
        // the constants would change this logic.
        if (ordinal == 0) {
            return true;
        }
        if (ordinal == 2) {
            return false;
        }
        return tryToComputeNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.state = State.NOT_READY;
        Object result = NullCasts.uncheckedCast(this.value);
        this.value = null;
        return result;
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    private boolean tryToComputeNext() {
        // The state is set to FAILED before computing. If computeNext throws, the iterator stays
        // FAILED, and every later hasNext fails the check instead of retrying.
        this.state = State.FAILED;
        this.value = computeNext();
        if (this.state == State.DONE) {
            return false;
        }
        this.state = State.READY;
        return true;
    }

    private enum State {
        READY,
        NOT_READY,
        DONE,
        FAILED
    }
}
