/*
 * Builder of StatsMessage. The message has no setters, so the builder holds nothing; the argument
 * only marks the synthetic access constructor.
 */
package unnamed;

public final class StatsMessageBuilder {
    StatsMessageBuilder(Object accessMarker) {
    }
}
