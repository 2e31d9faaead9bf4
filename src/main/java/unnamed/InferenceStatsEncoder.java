package unnamed;

final class InferenceStatsEncoder implements ms2 {
    static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    static {
        mT0.b logEventKeyField = mT0.a("logEventKey");
        SS4 logEventKeyTag = new SS4();
        logEventKeyTag.a(1);
        logEventKeyField.b(logEventKeyTag.b()).a();
        mT0.b eventCountField = mT0.a("eventCount");
        SS4 eventCountTag = new SS4();
        eventCountTag.a(2);
        eventCountField.b(eventCountTag.b()).a();
        mT0.b durationStatsField = mT0.a("inferenceDurationStats");
        SS4 durationStatsTag = new SS4();
        durationStatsTag.a(3);
        durationStatsField.b(durationStatsTag.b()).a();
    }

    private InferenceStatsEncoder() {
    }

    @Override
    public final void a(Object value, Object context) {
        w12.a(value);
        ns2 encoder = (ns2) context;
        throw null;
    }
}
