/*
 * The list type of repeated fields in the other shaded protobuf-lite copy (tR4); MessageList is
 * the list behind it.
 */
package unnamed;

import java.util.List;

public interface OR4 extends List<Object> {
}
