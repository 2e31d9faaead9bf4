/*
 * Interface extending D51 that adds no members of its own.
 */
package unnamed;

public interface SharedFlowHolder extends D51 {
}
