/*
 * Returns the KType of a Map from String keys to String values.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringToStringMapTypeProvider : () -> KType {
  override fun invoke(): KType = typeOf<Map<String, String>>()
}
