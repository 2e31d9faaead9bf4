/*
 * Returns the nullable String KType from typeOf whenever it is invoked.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NullableStringTypeProviderOscarZero : () -> KType {
  override fun invoke(): KType = typeOf<String?>()
}
