package unnamed;

/** A source of the shared wrapper and of a configuration. */
public interface ProviderSource {
    Wrapper getWrapper();

    Config getConfig();
}
