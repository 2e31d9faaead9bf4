/*
 * Returns typeOf's non-null String KType each time this object runs.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderJuliet : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
