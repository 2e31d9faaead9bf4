/*
 * Compose's TextEditType: what an undo operation did to the text.
 */
package unnamed;

public enum dV3 {
    Insert,
    Delete,
    Replace
}
