/*
 * Supplies the nullable String KType, built by typeOf, on every call.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderAlpha : () -> KType {
  override fun invoke(): KType = typeOf<String?>()
}
