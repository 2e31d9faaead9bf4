/*
 * Returns the non-null Boolean KType from typeOf each time it is called.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object BooleanTypeProviderXray : () -> KType {
  override fun invoke(): KType = typeOf<Boolean>()
}
