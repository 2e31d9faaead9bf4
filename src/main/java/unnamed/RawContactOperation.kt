/*
 * Passes the bytes to YD2 and returns the given raw contact id from f.
 */
package unnamed

class RawContactOperation(private val rawContactId: String, bs: ByteArray) : YD2(bs), Fj {
    override fun f(): String {
        return rawContactId
    }
}
