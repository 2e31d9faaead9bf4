/*
 * Base of an operation on contact data that keeps the bytes it is given.
 */
package unnamed

open class YD2(val bytes: ByteArray)
