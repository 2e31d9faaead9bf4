/*
 * Holds a single encoder whose static block builds protobuf field descriptors for durationMs,
 * detectorOptions, eventType and errorCode, tagged 1 to 4 in that order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class DetectorEventEncoder implements ObjectEncoder {
    /**
     * The constructor is private, so this is the only instance.
     */
    static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();

    static {
        // Each field gets its name plus an AtProtobuf property carrying its tag number.
        FieldDescriptor.Builder durationField = FieldDescriptor.builder("durationMs");
        AtProtobuf durationTag = new AtProtobuf();
        durationTag.tag(1);
        durationField.withProperty(durationTag.build()).build();
        FieldDescriptor.Builder optionsField = FieldDescriptor.builder("detectorOptions");
        AtProtobuf optionsTag = new AtProtobuf();
        optionsTag.tag(2);
        optionsField.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder eventTypeField = FieldDescriptor.builder("eventType");
        AtProtobuf eventTypeTag = new AtProtobuf();
        eventTypeTag.tag(3);
        eventTypeField.withProperty(eventTypeTag.build()).build();
        FieldDescriptor.Builder errorCodeField = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeTag = new AtProtobuf();
        errorCodeTag.tag(4);
        errorCodeField.withProperty(errorCodeTag.build()).build();
    }

    private DetectorEventEncoder() {
    }

    /**
     * The value goes through ValueChecks.check first, and a context that is not an
     * ObjectEncoderContext fails the cast with ClassCastException.
     */
    @Override
    public final void encode(Object value, Object context) {
        ValueChecks.check(value);
        ObjectEncoderContext encoder = (ObjectEncoderContext) context;
        throw null;
    }
}
