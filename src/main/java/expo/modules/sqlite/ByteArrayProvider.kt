/*
 * Returns the KType of ByteArray marked nullable, so it admits null as well as an array.
 */
package expo.modules.sqlite

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object ByteArrayProvider : () -> KType {
  override fun invoke(): KType {
    return typeOf<ByteArray?>()
  }
}
