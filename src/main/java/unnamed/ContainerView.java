/*
 * A view that a ListContainer creates.
 */
package unnamed;

public interface ContainerView {
}
