/*
 * Lets a blocking call on one thread be interrupted when a Job starts cancelling, using an atomic
 * int state: 0 attached, 1 released, 2 interrupting, 3 interrupted. The handle must be created on
 * the thread to interrupt, then attach is called, and releaseHandle runs after the blocking work.
 * invoke moves 0 to 2, interrupts the owner and sets 3. releaseHandle moves 0 to 1 and disposes
 * the registration, or waits out state 2 and clears the interrupt flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.KotlinNothingValueException;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

final class SuspendableHandle extends JobNode {
    // The field is looked up by name.
    private static final AtomicIntegerFieldUpdater STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            SuspendableHandle.class, "_state$volatile");

    /**
     * The updater finds this field by its exact name, so renaming it breaks the lookup at class
     * load.
     */
    private volatile int _state$volatile;
    private DisposableHandle disposable;

    /**
     * Captured at construction, so the handle has to be created on the thread that may be
     * interrupted.
     */
    private final Thread ownerThread = Thread.currentThread();

    public SuspendableHandle() {
    }

    /**
     * Always throws, so the KotlinNothingValueException after each call is never reached.
     */
    private final Void illegalState(int i) {
        throw new IllegalStateException(("Illegal state " + i).toString());
    }

    public final void attach(Job job) {
        // Because getOnCancelling returns true, invoke runs as soon as the job starts cancelling,
        // not only on completion.
        this.disposable = JobCompletion.invokeOnCompletion(job, false, this, 1, null);

        while (true) {
            int i = STATE_UPDATER.get(this);
            if (i == 0) {
                // Comparing 0 with 0 changes nothing; states 2 and 3 also return, and only 1,
                // released before attach, is illegal.
                if (STATE_UPDATER.compareAndSet(this, i, 0)) {
                    return;
                }
            } else if (i == 2 || i == 3) {
                return;
            } else {
                illegalState(i);
                throw new KotlinNothingValueException();
            }
        }
    }

    @Override
    public boolean getOnCancelling() {
        return true;
    }

    @Override
    public void invoke(Throwable cause) {
        int i;
        do {
            i = STATE_UPDATER.get(this);
            if (i != 0) {
                if (i != 1 && i != 2 && i != 3) {
                    illegalState(i);
                    throw new KotlinNothingValueException();
                }
                return;
            }
        } while (!STATE_UPDATER.compareAndSet(this, i, 2));
        // State 2 is held during the interrupt so releaseHandle spins and cannot return before the
        // interrupt has landed.
        this.ownerThread.interrupt();
        STATE_UPDATER.set(this, 3);
    }

    public final void releaseHandle() {
        while (true) {
            int i = STATE_UPDATER.get(this);
            if (i == 0) {
                if (STATE_UPDATER.compareAndSet(this, i, 1)) {
                    DisposableHandle handle = this.disposable;
                    if (handle != null) {
                        handle.dispose();
                    }
                    return;
                }
            } else if (i == 2) {
                // Interrupt in progress; wait for it to finish.
            } else {
                if (i != 3) {
                    illegalState(i);
                    throw new KotlinNothingValueException();
                }
                // Clears the interrupt that invoke delivered so the owner thread does not carry it
                // past the release.
                Thread.interrupted();
                return;
            }
        }
    }
}
