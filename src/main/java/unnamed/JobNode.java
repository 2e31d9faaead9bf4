/*
 * kotlinx.coroutines' JobNode as used from Java: getOnCancelling says whether the node runs when the
 * job starts cancelling (rather than only once it completes), and invoke receives the cause.
 */
package unnamed;

public abstract class JobNode {
    public abstract boolean getOnCancelling();

    public abstract void invoke(Throwable cause);
}
