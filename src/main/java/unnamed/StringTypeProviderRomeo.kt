/*
 * Returns typeOf's KType for a non-null String each time it is called.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderRomeo : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
