/*
 * Produces the non-null String KType from typeOf on each invocation.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderQuebec : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
