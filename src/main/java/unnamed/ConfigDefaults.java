package unnamed;

/** Makes the default configuration, a new one on each call. */
public final class ConfigDefaults {
    private ConfigDefaults() {
    }

    public static Config defaults() {
        return new Config();
    }
}
