/*
 * Returns the non-null Int KType from typeOf on every call.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object IntTypeProviderVictorZero : () -> KType {
  override fun invoke(): KType = typeOf<Int>()
}
