/*
 * Hands back typeOf's non-null String KType each time it is called.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderNovember : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
