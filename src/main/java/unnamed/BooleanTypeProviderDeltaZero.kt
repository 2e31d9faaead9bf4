/*
 * Supplies the non-null Boolean KType from typeOf each time it runs.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object BooleanTypeProviderDeltaZero : () -> KType {
  override fun invoke(): KType = typeOf<Boolean>()
}
