/*
 * Something that names a contact record through rawContactId.
 */
package unnamed

interface RawContactReference {
    fun rawContactId(): String
}
