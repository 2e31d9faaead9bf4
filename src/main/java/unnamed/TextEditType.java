/*
 * Compose's TextEditType: what an undo operation did to the text.
 */
package unnamed;

public enum TextEditType {
    Insert,
    Delete,
    Replace
}
