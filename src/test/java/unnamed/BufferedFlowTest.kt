/*
 * Checks BufferedFlow, a ChannelFlow that passes items through in order and runs its upstream
 * inline in the collector's coroutine until a buffer or a dispatcher change forces a channel. Each
 * check collects an upstream of one item that records, with here(), the coroutine and thread it
 * ran in. It then compares that record with where the collector received the item. Fusion is
 * checked by the class and capacity of the result and by dropChannelOperators giving back the
 * original source.
 */
package unnamed

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class BufferedFlowTest {
  /** Where a coroutine ran: its name, thread and job. */
  private class Place(val name: String?, val thread: Thread, val job: Job?)

  /**
   * Reads the name and job from the current coroutine context; the name is null when no
   * CoroutineName was added, as for the collector under runBlocking.
   */
  private suspend fun here(): Place {
    val context = currentCoroutineContext()
    return Place(context[CoroutineName]?.name, Thread.currentThread(), context[Job])
  }

  /**
   * Emits exactly one Place, captured in whichever coroutine runs the flow body, so collect can
   * call single() on what it receives.
   */
  private val upstream = flow { emit(here()) }

  /** Collects the single item: where the upstream ran, and where the collector received it. */
  private fun collect(flow: Flow<Place>): Pair<Place, Place> =
    runBlocking {
      val received = mutableListOf<Pair<Place, Place>>()
      flow.collect { received += it to here() }
      // single() throws if the flow emitted no item or more than one.
      received.single()
    }

  @Test
  fun handsItemsThroughInOrder() {
    assertEquals(listOf(1, 2, 3), runBlocking { BufferedFlow(flowOf(1, 2, 3)).toList() })
  }

  @Test
  fun upstreamRunsInTheCollectorOrInItsChangedContextAndItemsArriveInTheCollectors() {
    val (direct, collector) = collect(BufferedFlow(upstream))
    // The same job shows that no extra coroutine or channel was used: the upstream ran inline in
    // the collector.
    assertSame(collector.job, direct.job)

    // flowOn with only a CoroutineName changes the context but not the dispatcher, so both sides
    // still share runBlocking's thread while only the upstream carries the name.
    val (renamed, renamedCollector) = collect(BufferedFlow(upstream).flowOn(CoroutineName("up")))
    assertEquals("up", renamed.name)
    assertNull(renamedCollector.name)
    assertSame(renamedCollector.thread, renamed.thread)
  }

  @Test
  fun bufferOrOtherDispatcherFusesIntoOneChannelStage() {
    val source = flowOf(1, 2, 3)
    // buffer(1) is fused into the BufferedFlow itself rather than wrapping it, so the result is
    // still a BufferedFlow, now with capacity 1.
    val fused = BufferedFlow(source).buffer(1)
    assertEquals(BufferedFlow::class.java, fused.javaClass)
    assertEquals(1, (fused as ChannelFlow<Int>).capacity)
    // Dropping the channel operators gives back the source, so only one channel stage sits over
    // it.
    assertSame(source, fused.dropChannelOperators())
    assertEquals(listOf(1, 2, 3), runBlocking { fused.toList() })

    val (buffered, collector) = collect(BufferedFlow(upstream).buffer(1))
    // With a buffer the upstream runs in a separate producer coroutine, so its job differs from
    // the collector's.
    assertNotSame(collector.job, buffered.job)
    val (moved, movedCollector) = collect(BufferedFlow(upstream).flowOn(Dispatchers.IO))
    // Dispatchers.IO moves the upstream off runBlocking's thread.
    assertNotEquals(movedCollector.thread, moved.thread)
  }
}
