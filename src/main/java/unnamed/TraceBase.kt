/*
 * atomicfu's TraceBase: a trace that atomic values append their changes to. The base keeps
 * nothing; None is the trace that is switched off, which callers compare against by identity.
 */
package unnamed

open class TraceBase {
    open fun append(event: Any) {}

    object None : TraceBase()
}
