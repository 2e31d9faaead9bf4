package unnamed;

public final class ImageListener extends Modifier2.Node implements SessionUpdateListener {
    @Override
    public void onSessionUpdate(SessionUpdate update) {
    }
}
