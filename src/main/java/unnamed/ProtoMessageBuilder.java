/*
 * Builder of ProtoMessage. The message has no setters, so the builder holds nothing; the argument
 * only marks the synthetic access constructor.
 */
package unnamed;

public final class ProtoMessageBuilder {
    ProtoMessageBuilder(Object accessMarker) {
    }
}
