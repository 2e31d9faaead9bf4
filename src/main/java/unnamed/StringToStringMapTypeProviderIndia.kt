/*
 * Supplies the KType for Map<String, String> from typeOf on each call.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringToStringMapTypeProviderIndia : () -> KType {
  override fun invoke(): KType = typeOf<Map<String, String>>()
}
