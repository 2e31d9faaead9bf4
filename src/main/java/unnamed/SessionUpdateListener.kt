/*
 * Listens for session updates.
 */
package unnamed

interface SessionUpdateListener {
    fun onSessionUpdate(update: SessionUpdate)
}
