/*
 * Singleton value encoder. Its static block builds field specifications for
 * subjectSegmenterOptions and errorCode, tagged 1 and 2, and keeps no reference to either result.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class SegmenterOptionsEncoder implements ObjectEncoder {
    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    static final SegmenterOptionsEncoder INSTANCE = new SegmenterOptionsEncoder();

    private SegmenterOptionsEncoder() {
    }

    static {
        FieldDescriptor.Builder optionsField = FieldDescriptor.builder("subjectSegmenterOptions");
        AtProtobuf optionsTag = new AtProtobuf();
        optionsTag.tag(1);
        optionsField.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder errorCodeField = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeTag = new AtProtobuf();
        errorCodeTag.tag(2);
        errorCodeField.withProperty(errorCodeTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object contextObject) {
        // The value is checked before the context is cast.
        ValueChecks.check(value);
        ObjectEncoderContext context = (ObjectEncoderContext) contextObject;
        throw null;
    }
}
