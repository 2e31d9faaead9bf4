/*
 * Sub-message type of StatsMessage's thresholds field; no members are used.
 */
package unnamed;

public final class Thresholds {
}
