/*
 * Supplies typeOf's KType for a non-null String each time it runs.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderRomeoZero : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
