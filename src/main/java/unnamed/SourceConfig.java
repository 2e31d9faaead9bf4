/*
 * Memberless interface; implementing it needs no methods and carries no data.
 */
package unnamed;

public interface SourceConfig {
}
