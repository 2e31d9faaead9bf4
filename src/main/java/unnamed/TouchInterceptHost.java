package unnamed;

public interface TouchInterceptHost {
	/**
	 * Sets the listener that intercepts touch events.
	 */
	void setOnInterceptTouchEventListener(vu2 listener);
}
