/*
 * Supplies the non-null String KType, built by typeOf, on every call.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderBravo : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
