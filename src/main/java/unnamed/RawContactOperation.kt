/*
 * Passes the bytes to YD2 and returns the given raw contact id from rawContactId().
 */
package unnamed

class RawContactOperation(private val rawContactId: String, bs: ByteArray) : YD2(bs), RawContactReference {
    override fun rawContactId(): String {
        return rawContactId
    }
}
