package unnamed;

public final class StatsMessage extends tR4 implements ST4 {

	/**
	 * Default instance, registered with the base class.
	 */
	static final StatsMessage defaultInstance;

	static {
		defaultInstance = new StatsMessage();
		tR4.y(StatsMessage.class, defaultInstance);
	}

	private int bitField0;
	private EventStats eventStats;
	private xY4 thresholds;
	private OR4 unknownFields = tR4.s();

	private StatsMessage() {
	}

	// Dispatches on the 1-based operation index passed by the base class.
	@Override
	protected final Object E(int method, Object arg0, Object arg1) {
		switch (method - 1) {
			case 0:
				return (byte) 1;
			case 2: {
				Object[] objects = new Object[] {"", "", u35.class, "", ""};
				return tR4.v(defaultInstance, "", objects);
			}
			case 3:
				return new StatsMessage();
			case 4:
				return new u25(null);
			case 5:
				return defaultInstance;
			default:
				return null;
		}
	}
}
