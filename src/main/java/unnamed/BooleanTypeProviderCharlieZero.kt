/*
 * Returns typeOf's non-null Boolean KType on every call.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object BooleanTypeProviderCharlieZero : () -> KType {
  override fun invoke(): KType = typeOf<Boolean>()
}
