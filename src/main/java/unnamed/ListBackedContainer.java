/*
 * Container backed by a list; each view it creates is an ElementListView over the inherited
 * elements.
 */
package unnamed;

import java.util.List;

public class ListBackedContainer extends ListContainer {
    public ListBackedContainer(List elements) {
        super(elements);
    }

    @Override
    public ContainerView createView() {
        return new ElementListView(this.elements);
    }
}
