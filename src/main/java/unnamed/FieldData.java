/*
 * Type of ProtoMessage's own unknown-fields slot, which nothing fills.
 */
package unnamed;

public final class FieldData {
}
