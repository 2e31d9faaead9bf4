/*
 * Declares FactoryService, a public interface with no members of its own.
 */
package unnamed;

public interface FactoryService {
}
