/*
 * SLF4J's ILoggerFactory: opens a session by name.
 */
package unnamed;

public interface SessionFactory {
    Session openSession(String name);
}
