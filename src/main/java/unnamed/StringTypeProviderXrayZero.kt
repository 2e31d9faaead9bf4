/*
 * Provides typeOf's non-null String KType whenever this object is called.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderXrayZero : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
