/*
 * Sub-message type named by StatsMessage (a field type or a repeated element); no members are used.
 */
package unnamed;

public final class EventStats {
}
