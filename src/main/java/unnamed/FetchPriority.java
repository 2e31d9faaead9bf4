/*
 * Glide's Priority: how soon a fetch should run; no members are used.
 */
package unnamed;

public final class FetchPriority {
}
