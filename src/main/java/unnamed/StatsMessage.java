/*
 * Message with eventStats, thresholds, a presence bit field and unknown fields; a default instance
 * is created and registered with MessageBase when the class loads.
 */
package unnamed;

public final class StatsMessage extends MessageBase implements ReadableMessage {

	/**
	 * Default instance, registered with the base class.
	 */
	static final StatsMessage defaultInstance;

	static {
		defaultInstance = new StatsMessage();
		MessageBase.registerDefaultInstance(StatsMessage.class, defaultInstance);
	}

	private int bitField0;
	private EventStats eventStats;
	private Thresholds thresholds;
	private MessageList unknownFields = MessageBase.emptyList();

	private StatsMessage() {
	}

	// Dispatches on the 1-based operation index passed by the base class.
	@Override
	protected final Object dynamicMethod(int method, Object arg0, Object arg1) {
		// Example: method 1 returns byte 1, 3 returns message info, 4 a new message, 5 a builder,
		// 6 the default instance; 2 and any other value return null.
		switch (method - 1) {
			case 0:
				return (byte) 1;
			case 2: {
				Object[] objects = new Object[] {"", "", u35.class, "", ""};
				return MessageBase.newMessageInfo(defaultInstance, "", objects);
			}
			case 3:
				return new StatsMessage();
			case 4:
				return new StatsMessageBuilder(null);
			case 5:
				return defaultInstance;
			default:
				return null;
		}
	}
}
