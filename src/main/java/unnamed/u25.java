/*
 * Builder of StatsMessage. The message has no setters, so the builder holds nothing; the argument
 * only marks the synthetic access constructor.
 */
package unnamed;

public final class u25 {
    u25(Object accessMarker) {
    }
}
