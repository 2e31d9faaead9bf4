/*
 * protobuf-lite's MessageLite: every message can name its own default instance.
 */
package unnamed;

public interface LiteMessage {
    LiteMessage getDefaultInstance();
}
