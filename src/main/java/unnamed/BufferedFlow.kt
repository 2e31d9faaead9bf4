/*
 * Wraps an upstream flow as a channel flow operator that hands items through unchanged. This lets
 * buffering and context changes fuse into a single channel stage.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import unnamed.ChannelFlowOperator
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Channel flow operator that collects the upstream flow directly.
 * The default capacity of -3 marks the channel as optional.
 */
internal class BufferedFlow<T>(flow: Flow<T>, context: CoroutineContext = EmptyCoroutineContext, capacity: Int = -3, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND) : ChannelFlowOperator<T, T>(flow, context, capacity, onBufferOverflow) {
    /**
     * Fusion keeps the same upstream and applies only the merged context, capacity and overflow
     * policy.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> {
        return BufferedFlow(this.flow, context, capacity, onBufferOverflow)
    }

    override fun dropChannelOperators(): Flow<T> {
        return this.flow
    }

    /**
     * Collection runs the upstream straight into the collector with no mapping or filtering.
     */
    override suspend fun flowCollect(collector: FlowCollector<T>) {
        this.flow.collect(collector)
    }
}
