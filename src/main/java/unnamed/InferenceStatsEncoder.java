/*
 * Holds a single encoder whose static block builds protobuf field descriptors for logEventKey,
 * eventCount and inferenceDurationStats, tagged 1, 2 and 3 in that order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class InferenceStatsEncoder implements ObjectEncoder {
    /**
     * The constructor is private, so this is the only instance.
     */
    static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    static {
        FieldDescriptor.Builder logEventKeyField = FieldDescriptor.builder("logEventKey");
        AtProtobuf logEventKeyTag = new AtProtobuf();
        logEventKeyTag.tag(1);
        logEventKeyField.withProperty(logEventKeyTag.build()).build();
        FieldDescriptor.Builder eventCountField = FieldDescriptor.builder("eventCount");
        AtProtobuf eventCountTag = new AtProtobuf();
        eventCountTag.tag(2);
        eventCountField.withProperty(eventCountTag.build()).build();
        FieldDescriptor.Builder durationStatsField = FieldDescriptor.builder("inferenceDurationStats");
        AtProtobuf durationStatsTag = new AtProtobuf();
        durationStatsTag.tag(3);
        durationStatsField.withProperty(durationStatsTag.build()).build();
    }

    private InferenceStatsEncoder() {
    }

    /**
     * The value goes through ValueChecks.check before the context is cast to ObjectEncoderContext.
     */
    @Override
    public final void encode(Object value, Object context) {
        ValueChecks.check(value);
        ObjectEncoderContext encoder = (ObjectEncoderContext) context;
        throw null;
    }
}
