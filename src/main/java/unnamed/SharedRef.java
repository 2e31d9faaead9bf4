/*
 * Fresco's CloseableReference: one reference to a shared value. Every reference, the first and
 * each clone, must be closed once; closing the last one hands the value to its releaser.
 */
package unnamed;

import java.io.Closeable;
import java.util.function.Consumer;

public final class SharedRef implements Closeable {
    private final Shared shared;
    private boolean closed;

    private SharedRef(Shared shared) {
        this.shared = shared;
    }

    public static SharedRef of(Object value, Consumer<Object> releaser) {
        return new SharedRef(new Shared(value, releaser));
    }

    public synchronized Object get() {
        if (closed) {
            throw new IllegalStateException("Reference already closed");
        }
        return shared.value;
    }

    /**
     * A new reference to the same value; this one must still be open.
     */
    public synchronized SharedRef cloneRef() {
        if (closed) {
            throw new IllegalStateException("Reference already closed");
        }
        shared.addReference();
        return new SharedRef(shared);
    }

    public synchronized boolean isValid() {
        return !closed;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        shared.deleteReference();
    }

    public static boolean isValid(SharedRef ref) {
        return ref != null && ref.isValid();
    }

    public static void closeSafely(SharedRef ref) {
        if (ref != null) {
            ref.close();
        }
    }

    private static final class Shared {
        private final Object value;
        private final Consumer<Object> releaser;
        private int references = 1;

        Shared(Object value, Consumer<Object> releaser) {
            this.value = value;
            this.releaser = releaser;
        }

        synchronized void addReference() {
            references++;
        }

        void deleteReference() {
            synchronized (this) {
                if (--references > 0) {
                    return;
                }
            }
            releaser.accept(value);
        }
    }
}
