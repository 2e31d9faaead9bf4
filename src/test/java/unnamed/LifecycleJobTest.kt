package unnamed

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

class LifecycleJobTest {
  @Suppress("UNCHECKED_CAST")
  private fun job(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) =
    LifecycleJob(context, block as Function2<CoroutineScope, Continuation<Unit>, Any?>)

  @Test
  fun staysIdleUntilStartedThenRunsOnItsDispatcher() {
    val threads = mutableListOf<String>()
    val executor = Executors.newSingleThreadExecutor { Thread(it, "job-thread") }
    try {
      val job = job(executor.asCoroutineDispatcher()) { threads += Thread.currentThread().name }
      assertFalse(job.isActive)
      assertTrue(threads.isEmpty())
      assertTrue(job.start())
      runBlocking { job.join() }
      assertEquals(listOf("job-thread"), threads)
      assertFalse(job.start())
    } finally {
      executor.shutdown()
    }
  }

  @Test
  fun aJobCancelledBeforeStartNeverRuns() {
    var runs = 0
    val job = job(EmptyCoroutineContext) { runs++ }
    job.cancel()
    assertFalse(job.start())
    assertTrue(job.isCancelled)
    assertEquals(0, runs)
  }
}
