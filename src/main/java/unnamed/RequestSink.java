/*
 * A public interface with no members, so implementing it requires no methods.
 */
package unnamed;

public interface RequestSink {
}
