/*
 * Provides the non-null String KType from typeOf whenever it is invoked.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderLima : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
