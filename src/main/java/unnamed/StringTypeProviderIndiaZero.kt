/*
 * Returns the reflected non-null String type whenever this function is called.
 */
package unnamed

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StringTypeProviderIndiaZero : () -> KType {
  override fun invoke(): KType = typeOf<String>()
}
