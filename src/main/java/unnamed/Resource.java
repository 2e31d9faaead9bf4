/*
 * A resource handed out by the cache.
 */
package unnamed;

interface Resource {
}
