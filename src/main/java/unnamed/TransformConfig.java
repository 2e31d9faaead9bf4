/*
 * Memberless interface; it declares no methods for implementations to provide.
 */
package unnamed;

public interface TransformConfig {
}
