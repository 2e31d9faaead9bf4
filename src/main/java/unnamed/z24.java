/*
 * TextUndoOperation under short names: b canMerge, c deletionType, d index, e postSelection,
 * f postText, g preSelection, h preText, i textEditType, j timeInMillis.
 */
package unnamed;

public final class z24 extends TextUndoOperation {

    /**
     * Kotlin's default-argument form: bit 32 of mask stands for the current time, bit 64 for
     * canMerge = true.
     */
    public z24(int index, String preText, String postText, long preSelection, long postSelection, long timeInMillis, boolean canMerge, int mask, Object marker) {
        super(index, preText, postText, preSelection, postSelection, (mask & 32) != 0 ? System.currentTimeMillis() : timeInMillis, (mask & 64) != 0 || canMerge);
    }

    public boolean b() {
        return canMerge;
    }

    public TextDeleteType c() {
        return deletionType;
    }

    public int d() {
        return index;
    }

    public long e() {
        return postSelection;
    }

    public String f() {
        return postText;
    }

    public long g() {
        return preSelection;
    }

    public String h() {
        return preText;
    }

    public TextEditType i() {
        return textEditType;
    }

    public long j() {
        return timeInMillis;
    }
}
