/*
 * Supplies typeOf's nullable String KType each time this object runs.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NullableStringTypeProviderOscarOne : () -> KType {
  override fun invoke(): KType = typeOf<String?>()
}
