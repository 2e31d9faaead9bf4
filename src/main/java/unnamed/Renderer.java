/*
 * Contract for a renderer that can be started, enabled, given a Surface per index, asked for its
 * output and sent commands. It is AutoCloseable.
 */
package unnamed;

import android.view.Surface;

public interface Renderer extends AutoCloseable {

   void start();

   void setEnabled(boolean z);

   void setSurface(int i, Surface surface);

   Output getOutput();

   Object dispatch(Command command);

}
