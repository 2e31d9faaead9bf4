/*
 * Hands back typeOf's non-null String KType every time it is invoked.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderOscar : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
