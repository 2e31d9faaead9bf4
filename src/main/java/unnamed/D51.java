/*
 * Marker interface that SharedFlowHolder extends; it has no members.
 */
package unnamed;

public interface D51 {
}
