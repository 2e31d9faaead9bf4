/*
 * Declares a factory service that builds preview and session results from a mode, camera id and
 * settings, with a nested Creator that constructs the factory and may throw FactoryException.
 */
package unnamed;

import android.content.Context;
import android.util.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CameraFactory extends FactoryService {
    PreviewResult createPreview(int mode, String id, int format, Size size, PreviewParams params);
    SessionResult createSession(int mode, String id, List list, Map map, SessionOptions options, boolean enabled, boolean forced, boolean checked);

    interface Creator {
        CameraFactory create(Context context, Object extra, Set set, String name) throws FactoryException;
    }
}
