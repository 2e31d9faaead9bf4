/*
 * Yields typeOf's non-null Boolean KType on every invocation of this object.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object BooleanTypeProviderYankeeZero : () -> KType {
  override fun invoke(): KType = typeOf<Boolean>()
}
