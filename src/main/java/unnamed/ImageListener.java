/*
 * Session-update listener attached as a modifier node that ignores every update it receives.
 */
package unnamed;

public final class ImageListener extends Modifier.Node implements SessionUpdateListener {
    @Override
    public void onSessionUpdate(SessionUpdate update) {
    }
}
