/*
 * Something that names a contact record through f.
 */
package unnamed

interface Fj {
    fun f(): String
}
