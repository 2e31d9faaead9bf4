/*
 * descriptor.proto's MessageOptions, the message that ProtoMessage extends as an option.
 */
package unnamed;

public final class MessageOptions {
    private static final MessageOptions DEFAULT_INSTANCE = new MessageOptions();

    private MessageOptions() {
    }

    public static MessageOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
