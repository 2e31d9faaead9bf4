/*
 * kotlinx.coroutines' JobNode as used from Java: v says whether the node runs when the job starts
 * cancelling (rather than only once it completes), and w receives the cause.
 */
package unnamed;

public abstract class my1 {
    public abstract boolean v();

    public abstract void w(Throwable cause);
}
