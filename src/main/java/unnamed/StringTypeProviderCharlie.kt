/*
 * Returns the non-null String KType from typeOf each time it is invoked.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderCharlie : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
