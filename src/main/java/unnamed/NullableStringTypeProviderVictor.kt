/*
 * Yields typeOf's KType for nullable String whenever this object is invoked.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NullableStringTypeProviderVictor : () -> KType {
  override fun invoke(): KType = typeOf<String?>()
}
