/*
 * protobuf-lite's UnknownFieldSetLite: fields read from the wire that the message does not know,
 * kept as tag and value. They print after the known fields under their field number.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class UnknownFieldData {
    private final List<Integer> tags = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    void storeField(int tag, Object value) {
        tags.add(tag);
        values.add(value);
    }

    /**
     * The field number is the tag without its low three wire-type bits.
     */
    void printWithIndent(StringBuilder buffer, int indent) {
        for (int i = 0; i < tags.size(); i++) {
            TextFormatPrinter.printField(buffer, indent, String.valueOf(tags.get(i) >>> 3), values.get(i));
        }
    }
}
