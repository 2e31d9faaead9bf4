/*
 * Thrown when a camera factory cannot be created.
 */
package unnamed;

public class FactoryException extends Exception {
}
