/*
 * atomicfu's TraceBase: a trace that atomic values append their changes to. The base keeps
 * nothing; j84.a is the trace that is switched off, which callers compare against by identity.
 */
package unnamed

open class j84 {
    open fun a(event: Any) {}

    object a : j84()
}
