/*
 * Each call yields typeOf's KType for a non-null String value.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderIndia : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
