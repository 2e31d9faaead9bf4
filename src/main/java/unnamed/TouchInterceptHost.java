package unnamed;

import com.facebook.react.touch.OnInterceptTouchEventListener;

public interface TouchInterceptHost {
	/**
	 * Sets the listener that intercepts touch events.
	 */
	void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener);
}
