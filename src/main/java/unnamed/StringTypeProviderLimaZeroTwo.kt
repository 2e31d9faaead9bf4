/*
 * Yields the non-null String KType from typeOf on every call.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderLimaZeroTwo : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
