/*
 * Produces the non-null String KType via typeOf whenever it is called.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderFoxtrot : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
