/*
 * Yields typeOf's non-null Boolean KType whenever this function is called.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object BooleanTypeProviderFoxtrotZero : () -> KType {
  override fun invoke(): KType = typeOf<Boolean>()
}
