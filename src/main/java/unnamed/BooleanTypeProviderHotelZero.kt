/*
 * Gives back typeOf's non-null Boolean KType every time it is invoked.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object BooleanTypeProviderHotelZero : () -> KType {
  override fun invoke(): KType = typeOf<Boolean>()
}
