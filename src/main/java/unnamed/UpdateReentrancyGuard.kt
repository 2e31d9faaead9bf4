/*
 * Coroutine context element that links each guard to the one active when it was created, forming a
 * chain across nested updates. assertNotNested walks that chain recursively through parent and
 * throws if any guard holds the candidate itself, compared by reference. All guards share one
 * fixed Key, so a context holds at most one guard, the innermost.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Detects within-process re-entrancy -- we keep a reference to the parent guard and check to make sure
 * the candidate isn't in the ancestor chain before updating data.
 */
internal class UpdateReentrancyGuard(
    private val parent: UpdateReentrancyGuard?,
    private val instance: DataStoreImpl<*>,
) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = Companion.Key

    fun assertNotNested(candidate: DataStore<*>) {
        if (instance === candidate) {
            throw IllegalStateException(
                REENTRANT_UPDATE_MESSAGE,
            )
        }
        parent?.assertNotNested(candidate)
    }

    companion object {
        private const val REENTRANT_UPDATE_MESSAGE =
            "Calling updateData inside updateData on the same DataStore instance is not supported\n" +
                "since updates made in the parent updateData call will not be visible to the nested\n" +
                "updateData call. See https://issuetracker.google.com/issues/241760537 for details."

        object Key : CoroutineContext.Key<UpdateReentrancyGuard>
    }
}
