/*
 * A ContainerView over a container's elements.
 */
package unnamed;

import java.util.List;

final class ElementListView implements ContainerView {
    private final List elements;

    ElementListView(List elements) {
        this.elements = elements;
    }
}
