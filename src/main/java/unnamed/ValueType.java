/*
 * kotlin-reflect's KotlinType: the type of a constant; no members are used.
 */
package unnamed;

public interface ValueType {
}
