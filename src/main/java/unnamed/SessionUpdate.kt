/*
 * An update of a session, handed to a SessionUpdateListener.
 */
package unnamed

class SessionUpdate
