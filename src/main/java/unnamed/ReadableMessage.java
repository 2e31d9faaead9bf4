/*
 * protobuf-lite's MessageLiteOrBuilder: marks a readable message.
 */
package unnamed;

public interface ReadableMessage {
}
