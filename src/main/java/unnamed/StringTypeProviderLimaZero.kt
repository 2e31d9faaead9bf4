/*
 * Provides the non-null String KType from typeOf on every invocation.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderLimaZero : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
