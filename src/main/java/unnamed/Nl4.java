/*
 * Factory type returned by ViewModelFactories; no members are used.
 */
package unnamed;

public interface Nl4 {
}
