/*
 * Supplies typeOf's non-null String KType each time it is invoked.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderVictor : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
