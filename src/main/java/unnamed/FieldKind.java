/*
 * protobuf's WireFormat.FieldType, as far as extensions here name it.
 */
package unnamed;

public enum FieldKind {
    MESSAGE
}
