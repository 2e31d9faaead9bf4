/*
 * Compose's TextFieldBuffer under its short name. Its ChangeList a gives the number of changes
 * (b), the range each change replaced (a) and the range of the text it put in (c), as packed
 * ranges.
 */
package unnamed;

public interface hV3 {
    interface a {
        int b();

        long a(int index);

        long c(int index);
    }
}
