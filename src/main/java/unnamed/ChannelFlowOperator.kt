/*
 * Channel flow that gets its items by collecting an upstream flow through flowCollect (the role of
 * kotlinx.coroutines' internal ChannelFlowOperator). When the channel is optional (capacity -3) and
 * the context is unchanged, the upstream is collected directly in the collector's coroutine.
 * Otherwise items go through a channel, so the upstream runs in its own context and each item still
 * reaches the collector in the collector's context.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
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
        }
        super.collect(collector)
    }
}
