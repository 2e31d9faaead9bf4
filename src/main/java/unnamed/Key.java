/*
 * Key under which an active resource is held.
 */
package unnamed;

interface Key {
}
