/*
 * Each invocation returns typeOf's KType for a non-null String value.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderHotelZero : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
