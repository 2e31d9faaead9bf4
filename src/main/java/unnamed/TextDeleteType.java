/*
 * Compose's TextDeleteType: how a deletion was made. Start deletes before the cursor (backspace),
 * End after it, Inner a selected range; NotByUser covers everything else.
 */
package unnamed;

public enum TextDeleteType {
    Start,
    End,
    Inner,
    NotByUser
}
