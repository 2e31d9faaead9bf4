/*
 * A command sent to a Renderer through dispatch; no members are used.
 */
package unnamed;

public interface Command {
}
