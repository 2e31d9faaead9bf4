package unnamed;

final class DetectorEventEncoder implements ms2 {
    static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();

    static {
        mT0.b durationField = mT0.a("durationMs");
        SS4 durationTag = new SS4();
        durationTag.a(1);
        durationField.b(durationTag.b()).a();
        mT0.b optionsField = mT0.a("detectorOptions");
        SS4 optionsTag = new SS4();
        optionsTag.a(2);
        optionsField.b(optionsTag.b()).a();
        mT0.b eventTypeField = mT0.a("eventType");
        SS4 eventTypeTag = new SS4();
        eventTypeTag.a(3);
        eventTypeField.b(eventTypeTag.b()).a();
        mT0.b errorCodeField = mT0.a("errorCode");
        SS4 errorCodeTag = new SS4();
        errorCodeTag.a(4);
        errorCodeField.b(errorCodeTag.b()).a();
    }

    private DetectorEventEncoder() {
    }

    @Override
    public final void a(Object value, Object context) {
        w12.a(value);
        ns2 encoder = (ns2) context;
        throw null;
    }
}
