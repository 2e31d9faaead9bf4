/*
 * Checks TextFormatPrinter.printToString against a hand-built Note, a message shaped like
 * protobuf-lite output whose printed fields are the ones that have a setter. The expected text
 * starts with a '# name' header. The set fields follow in alphabetical order under snake_case
 * names, with nested messages and map entries as indented brace blocks and repeated values one
 * line each. Strings and bytes are quoted with C-style escapes, and non-ASCII bytes are written in
 * three-digit octal.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

public class TextFormatPrinterTest {
    /** A message as protobuf-lite generates it: public getters, has-methods and private setters. */
    public static final class Note extends GeneratedLiteMessage {
        /**
         * getChild falls back to this shared instance when no child is set, so only hasChild tells
         * whether a child is present.
         */
        static final Note DEFAULT = new Note();
        private String title = "";
        private int count;
        private double weight;
        private Note child;
        private ByteBlock data = ByteBlock.EMPTY;
        private List<Integer> itemIds = Arrays.asList();
        private final Map<String, Integer> tags = new TreeMap<>();

        @Override
        public LiteMessage getDefaultInstance() {
            return DEFAULT;
        }

        public String getTitle() { return title; }
        private void setTitle(String value) { title = value; }
        public ByteBlock getTitleBytes() { return new ArrayBytes(title.getBytes()); }
        private void setTitleBytes(ByteBlock value) { }
        public int getCount() { return count; }
        private void setCount(int value) { count = value; }
        public double getWeight() { return weight; }
        private void setWeight(double value) { weight = value; }
        public boolean hasChild() { return child != null; }
        public Note getChild() { return child == null ? DEFAULT : child; }
        private void setChild(Note value) { child = value; }
        public ByteBlock getData() { return data; }
        private void setData(ByteBlock value) { data = value; }
        public List<Integer> getItemIdsList() { return itemIds; }
        public Map<String, Integer> getTagsMap() { return tags; }
        public String getSummary() { return "no setter, so not a field"; }
    }

    @Test
    public void printsSetFieldsByNameWithEscapesAndNesting() {
        Note inner = new Note();
        inner.title = "in";
        inner.weight = -0.0;
        Note note = new Note();
        // The é goes out as its two UTF-8 bytes, \303\251, while the quote and the newline get
        // backslash escapes.
        note.title = "a\"b\n é";
        note.child = inner;
        // Expected as \001x\\\377: byte 1 and 0xFF (read as 255) become three-digit octal, the
        // backslash is doubled, and the printable x stays as it is.
        note.data = new ArrayBytes(new byte[]{1, 'x', '\\', (byte) 0xFF});
        // getItemIdsList is printed as item_ids, one line per element.
        note.itemIds = Arrays.asList(1, 2);
        note.tags.put("k", 1);

        // Count and weight hold defaults and have no has-method, so they are left out; -0.0 is
        // not the default. getTitleBytes is skipped beside getTitle.
        assertEquals("# note"
                + "\nchild {"
                + "\n  title: \"in\""
                + "\n  weight: -0.0"
                + "\n}"
                + "\ndata: \"\\001x\\\\\\377\""
                + "\nitem_ids: 1"
                + "\nitem_ids: 2"
                + "\ntags {"
                + "\n  key: \"k\""
                + "\n  value: 1"
                + "\n}"
                + "\ntitle: \"a\\\"b\\n \\303\\251\"",
                TextFormatPrinter.printToString(note, "note"));
        // With every field at its default only the header is printed, and there is no trailing
        // newline.
        assertEquals("# empty", TextFormatPrinter.printToString(new Note(), "empty"));
    }
}
