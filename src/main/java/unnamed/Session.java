/*
 * SLF4J's Logger as a marker: a session opened by a SessionFactory.
 */
package unnamed;

public interface Session {
}
