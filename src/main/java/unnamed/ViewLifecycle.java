/*
 * Exposes a ViewGroup, plus start and stop calls that each return yS3.
 */
package unnamed;

import android.view.ViewGroup;

public interface ViewLifecycle {

	ViewGroup getView();

	yS3 start();

	yS3 stop();

}
