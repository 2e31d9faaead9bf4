/*
 * Hands back the non-null String KType from typeOf on each call.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderZuluZero : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
