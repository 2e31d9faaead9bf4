/*
 * Checks LifecycleJob, a coroutine job built from a context and a suspend block that stays idle
 * until start(). It then runs the block on the context's dispatcher. start returns true only on
 * the first call. A cancel before the block is dispatched means the block never runs.
 */
package unnamed

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: a cancelled job's stack-trace recovery looks for android.os.Build, which only
// the sandbox can load.
@RunWith(RobolectricTestRunner::class)
class LifecycleJobTest {
  /**
   * A suspend CoroutineScope.() -> Unit is, at runtime, a Function2 taking the scope and a
   * Continuation, which is the form LifecycleJob takes.
   */
  @Suppress("UNCHECKED_CAST")
  private fun job(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) =
    LifecycleJob(context, block as Function2<CoroutineScope, Continuation<Unit>, Any?>)

  @Test
  fun staysIdleUntilStartedThenRunsOnItsDispatcher() {
    val threads = mutableListOf<String>()
    // The named thread lets the block record where it ran.
    val executor = Executors.newSingleThreadExecutor { Thread(it, "job-thread") }
    try {
      val job = job(executor.asCoroutineDispatcher()) { threads += Thread.currentThread().name }
      assertFalse(job.isActive)
      assertTrue(threads.isEmpty())
      assertTrue(job.start())
      runBlocking { job.join() }
      assertEquals(listOf("job-thread"), threads)
      // Once the job has started, a second start returns false.
      assertFalse(job.start())
    } finally {
      executor.shutdown()
    }
  }

  @Test
  fun aJobCancelledBeforeStartNeverRuns() {
    var runs = 0
    // With an empty context, the dispatcher is chosen by the coroutines library default.
    val job = job(EmptyCoroutineContext) { runs++ }
    job.cancel()
    // A job cancelled before start cannot be started.
    assertFalse(job.start())
    assertTrue(job.isCancelled)
    assertEquals(0, runs)
  }

  @Test
  fun aJobCancelledAfterStartButBeforeDispatchNeverRuns() {
    var runs = 0
    val gate = CountDownLatch(1)
    val executor = Executors.newSingleThreadExecutor()
    try {
      // Blocks the single executor thread until the gate opens, so the job's first dispatch waits
      // in the queue behind it.
      executor.execute { gate.await() }
      val job = job(executor.asCoroutineDispatcher()) { runs++ }
      assertTrue(job.start())
      // The cancel lands while that dispatch is still queued.
      job.cancel()
      gate.countDown()
      // join returns once the cancelled job has completed, after the gate lets the queued task
      // run.
      runBlocking { job.join() }
      assertTrue(job.isCancelled)
      assertEquals(0, runs)
    } finally {
      executor.shutdown()
    }
  }
}
