/*
 * Returns the nullable String KType from typeOf each time it is invoked.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderBetaZero : () -> KType {
  override fun invoke(): KType = typeOf<String?>()
}
