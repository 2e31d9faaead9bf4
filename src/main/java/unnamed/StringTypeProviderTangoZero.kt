/*
 * Yields typeOf's KType for non-null String whenever this object is invoked.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderTangoZero : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
