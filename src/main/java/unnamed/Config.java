package unnamed;

/** A configuration as ConfigDefaults makes it. */
public final class Config {
}
