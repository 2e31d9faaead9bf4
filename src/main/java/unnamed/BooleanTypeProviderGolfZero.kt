/*
 * Returns the non-null Boolean KType produced by typeOf on each call.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object BooleanTypeProviderGolfZero : () -> KType {
  override fun invoke(): KType = typeOf<Boolean>()
}
