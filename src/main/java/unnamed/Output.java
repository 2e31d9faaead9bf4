/*
 * What a Renderer gives from getOutput; no members are used.
 */
package unnamed;

public interface Output {
}
