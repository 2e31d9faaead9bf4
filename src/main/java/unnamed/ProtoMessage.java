/*
 * Protocol-buffer-style message, registered as the default instance and as an extension of
 * MessageOptions, holding source and target ids and texts, source variants and options.
 * dynamicMethod answers the runtime's requests.
 */
package unnamed;

public final class ProtoMessage extends MessageBase implements ReadableMessage {
    static final ProtoMessage DEFAULT_INSTANCE;
    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        MessageBase.registerDefaultInstance(ProtoMessage.class, defaultInstance);
        MessageBase.newSingularExtension(MessageOptions.getDefaultInstance(), defaultInstance, defaultInstance, null, 308676116, FieldKind.MESSAGE, ProtoMessage.class);
    }

    private ProtoMessage() {}

    private int flags_;

    private FieldData unknownFields_;

    /**
     * Starts at 2, which the default branch never writes, so it is distinct from the 0 or 1
     * recorded there.
     */
    private byte memoizedIsInitialized = 2;

    private MessageOptions options_;
    private String sourceId_ = "";
    private String sourceText_ = "";
    private MessageList sourceVariants_ = MessageBase.emptyList();
    private String targetId_ = "";
    private String targetText_ = "";

    @Override
    protected final Object dynamicMethod(int method, Object o, Object o2) {
        // Cases are offset by one: method 1 returns the flag, method 3 the schema info, 4 a new
        // message, 5 a builder, 6 the default instance.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                return MessageBase.newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", EnumCheck.VERIFIER, "", "", "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Method 2 and unlisted values: records 1 for non-null o, else 0.
                memoizedIsInitialized = o == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }
}
