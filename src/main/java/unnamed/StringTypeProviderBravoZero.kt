/*
 * Produces typeOf's non-null String KType whenever it is invoked.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderBravoZero : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
