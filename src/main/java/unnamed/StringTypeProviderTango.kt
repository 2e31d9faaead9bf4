/*
 * Returns the non-null String KType from typeOf, unchanged across calls.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderTango : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
