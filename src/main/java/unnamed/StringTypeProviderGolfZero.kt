/*
 * Gives back the non-null String KType via typeOf when called.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderGolfZero : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
