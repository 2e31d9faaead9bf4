/*
 * MessageLiteOrBuilder of the second shaded protobuf-lite copy.
 */
package unnamed;

public interface ST4 extends ReadableMessage {
}
