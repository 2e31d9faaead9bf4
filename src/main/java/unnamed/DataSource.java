/*
 * Declares DataSource, a public interface with no members of its own.
 */
package unnamed;

public interface DataSource {
}
