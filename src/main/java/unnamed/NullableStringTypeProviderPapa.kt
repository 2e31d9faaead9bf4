/*
 * Hands back typeOf's nullable String KType every time it is invoked.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NullableStringTypeProviderPapa : () -> KType {
  override fun invoke(): KType = typeOf<String?>()
}
