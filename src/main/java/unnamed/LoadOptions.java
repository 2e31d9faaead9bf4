/*
 * Glide's Options: settings for one load; no members are used.
 */
package unnamed;

public final class LoadOptions {
}
