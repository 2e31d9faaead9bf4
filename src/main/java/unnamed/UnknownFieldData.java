/*
 * protobuf-lite's UnknownFieldSetLite: fields read from the wire that the message does not know.
 * Nothing in the project parses messages from the wire, so no unknown field is ever stored and
 * there is nothing to print after the known fields.
 */
package unnamed;

final class UnknownFieldData {
    void printWithIndent(StringBuilder buffer, int indent) {
    }
}
