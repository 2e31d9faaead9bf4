/*
 * Hands back the non-null String KType, built by typeOf, per call.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderNovemberZero : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
