/*
 * Holds a volatile long that is changed atomically through one shared AtomicLongFieldUpdater. Each
 * change is written to the trace unless the trace is TraceBase.None.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLongFieldUpdater

/**
 * Волатильная обертка для [AtomicLongFieldUpdater].
 * Предоставляет доступ к [b]. Принимает «след» ([trace]) и пишет в него запись при изменении значений.
 */
class TracedAtomicLong(
    value: Long,
    private val trace: TraceBase
) {

    @Volatile
    var b: Long = value
        set(value) {
            field = value
            if (trace !== TraceBase.None)
                trace.append("set($value)")
        }

    /**
     * Атомарно сравнивает [b] с [expected] и,
     * если эти значения равны, устанавливает [b]
     * на [newValue] и возвращает `true`; в противном случае возвращает `false`.
     */
    fun compareAndSet(expected: Long, newValue: Long): Boolean {
        val result = valueUpdater.compareAndSet(this, expected, newValue)
        // Only a successful swap is logged; a failed compare leaves the trace untouched.
        if (result && trace !== TraceBase.None)
            trace.append("CAS($expected, $newValue)")
        return result
    }

    /**
     * Атомарно увеличивает на единицу текущее значение [b]
     * и возвращает увеличенное значение.
     */
    fun incrementAndGet(): Long {
        val result = valueUpdater.incrementAndGet(this)
        if (trace !== TraceBase.None)
            // The logged value is the result after the increment, so 4 is recorded as
            // incAndGet():5.
            trace.append("incAndGet():$result")
        return result
    }

    override fun toString(): String {
        return b.toString()
    }

    private companion object {
        /**
         * The updater finds field b by name through reflection, so b must stay a volatile Long var
         * with exactly that name.
         */
        private val valueUpdater = AtomicLongFieldUpdater.newUpdater(TracedAtomicLong::class.java, "b")
    }
}
