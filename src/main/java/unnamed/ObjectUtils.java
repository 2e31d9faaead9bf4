/*
 * Null-tolerant equality for HashTableSupport; equal comes from ObjectsCompat.
 */
package unnamed;

abstract class ObjectUtils extends ObjectsCompat {
    private ObjectUtils() {
    }
}
