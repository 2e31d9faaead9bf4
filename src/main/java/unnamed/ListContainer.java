/*
 * A container over a list of elements; each subclass decides what view it creates for them.
 */
package unnamed;

import java.util.List;

public abstract class ListContainer {
    protected final List elements;

    protected ListContainer(List elements) {
        this.elements = elements;
    }

    public abstract ContainerView createView();
}
