/*
 * Singleton value encoder. Its static block builds field specifications for
 * subjectSegmenterOptions and errorCode, tagged 1 and 2, and keeps no reference to either result.
 */
package unnamed;

final class SegmenterOptionsEncoder implements ValueEncoder {
    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    static final SegmenterOptionsEncoder INSTANCE = new SegmenterOptionsEncoder();

    private SegmenterOptionsEncoder() {
    }

    static {
        FieldSpec.Builder optionsField = FieldSpec.builder("subjectSegmenterOptions");
        ProtobufTagBuilder optionsTag = new ProtobufTagBuilder();
        optionsTag.tag(1);
        optionsField.withProperty(optionsTag.build()).build();
        FieldSpec.Builder errorCodeField = FieldSpec.builder("errorCode");
        ProtobufTagBuilder errorCodeTag = new ProtobufTagBuilder();
        errorCodeTag.tag(2);
        errorCodeField.withProperty(errorCodeTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object contextObject) {
        // The value is checked before the context is cast.
        ValueChecks.check(value);
        EncoderContext context = (EncoderContext) contextObject;
        throw null;
    }
}
