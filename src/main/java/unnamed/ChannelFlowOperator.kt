/*
 * Channel flow that gets its items by collecting an upstream flow through flowCollect (the role of
 * kotlinx.coroutines' internal ChannelFlowOperator). When the channel is optional (capacity -3) it
 * avoids the channel: with an unchanged context the upstream is collected directly, and when only
 * elements other than the dispatcher change it is collected in the new context and each item is
 * emitted back in the collector's context. Otherwise items go through a channel.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/** Capacity of a channel that may be left out (kotlinx's Channel.OPTIONAL_CHANNEL, internal there). */
private const val OPTIONAL_CHANNEL = -3

internal abstract class ChannelFlowOperator<S, T>(
    protected val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    override suspend fun collectTo(scope: ProducerScope<T>) {
        flowCollect(FlowCollector { value -> scope.send(value) })
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        if (capacity == OPTIONAL_CHANNEL) {
            val collectContext = currentCoroutineContext()
            val newContext = collectContext + context
            if (newContext == collectContext) {
                return flowCollect(collector)
            }
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                val emitContext = collectContext.minusKey(Job)
                return withContext(newContext) {
                    flowCollect(FlowCollector { value -> withContext(emitContext) { collector.emit(value) } })
                }
            }
        }
        super.collect(collector)
    }
}
